/*
 * Deletes, loads and saves one mode through the API client, reporting each result to a
 * ModeEditView. Each method subscribes on its own, and nothing orders the calls. A delete and a
 * save issued together therefore report back in whatever order their responses arrive. Every
 * callback is skipped while getView() is null, and failures forward only errMsg, never errCode.
 */
package cn.dalberex.feparks.feature.bascontrol.presenter;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.feature.bascontrol.view.ModeEditView;
import cn.dalberex.feparks.model.req.ModeGetDeleteReq;
import cn.dalberex.feparks.model.req.ModeSaveReq;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;

public class ModeEditPresenter extends BasePresenter<ModeEditView> {


    /**
     * Takes the same ModeGetDeleteReq type as loadModeDetail. Success carries no body, so
     * onModeDeleted only tells the view that the delete finished.
     */
    public void deleteMode(ModeGetDeleteReq req) {
        ApiClient.getInstance().getApi().deleteMode(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (getView() != null) {
                            getView().onModeDeleted();
                        }
                    }

                    @Override
                    public void handleError(String errMsg, String errCode) {
                        if (getView() != null) {
                            getView().showDeleteError(errMsg);
                        }
                    }
                });
    }

    /**
     * Calls getModeDevice and receives the detail as a ModeSaveReq, the same type saveMode sends.
     * The object handed to showModeDetail therefore has the shape saveMode accepts.
     */
    public void loadModeDetail(ModeGetDeleteReq req) {
        ApiClient.getInstance().getApi().getModeDevice(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<ModeSaveReq>() {
                    @Override
                    public void onSuccess(ModeSaveReq modeSaveReq) {
                        if (getView() != null) {
                            getView().showModeDetail(modeSaveReq);
                        }
                    }

                    @Override
                    public void handleError(String errMsg, String errCode) {
                        if (getView() != null) {
                            getView().showModeDetailError(errMsg);
                        }
                    }
                });
    }


    /**
     * Success carries no body, so onModeSaved only signals completion; a failure reports errMsg
     * through showSaveError.
     */
    public void saveMode(ModeSaveReq req) {
        ApiClient.getInstance().getApi().saveMode(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (getView() != null) {
                            getView().onModeSaved();
                        }
                    }

                    @Override
                    public void handleError(String errMsg, String errCode) {
                        if (getView() != null) {
                            getView().showSaveError(errMsg);
                        }
                    }
                });
    }
}
