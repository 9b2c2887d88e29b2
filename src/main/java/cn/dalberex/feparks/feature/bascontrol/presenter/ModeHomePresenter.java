/*
 * Loads the home-screen mode list filtered by mode kind and runs an operate request on a mode,
 * reporting outcomes to a ModeHomeView. Both calls go through the shared API client with the
 * RxSchedulers transformer. Each result is dropped when getView() is null, and only errMsg from a
 * failure is passed on.
 */
package cn.dalberex.feparks.feature.bascontrol.presenter;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.feature.bascontrol.view.ModeHomeView;
import cn.dalberex.feparks.model.req.BasModeHomeListReq;
import cn.dalberex.feparks.model.req.ModeOperateReq;
import cn.dalberex.feparks.model.res.BasModeHomeListRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;

public class ModeHomePresenter extends BasePresenter<ModeHomeView> {


    /**
     * The modeKind string is wrapped in a BasModeHomeListReq as is; nothing here checks it for
     * null or empty values.
     */
    public void loadModeHomeList(String modeKind) {
        ApiClient.getInstance().getApi().listModesHome(new BasModeHomeListReq(modeKind))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<BasModeHomeListRes>() {
                    @Override
                    public void onSuccess(BasModeHomeListRes basModeHomeListRes) {
                        if (getView() != null) {
                            getView().showModeHomeList(basModeHomeListRes);
                        }
                    }

                    @Override
                    public void handleError(String errMsg, String errCode) {
                        if (getView() != null) {
                            getView().showModeHomeError(errMsg);
                        }
                    }
                });
    }


    /**
     * Success has no body, so onOperateSuccess carries no data. A failure passes errMsg to
     * onOperateFailed and discards errCode. A later loadModeHomeList call is the only way this
     * presenter fetches the list again.
     */
    public void operateMode(ModeOperateReq req) {
        ApiClient.getInstance().getApi().operateMode(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (getView() != null) {
                            getView().onOperateSuccess();
                        }
                    }

                    @Override
                    public void handleError(String errMsg, String errCode) {
                        if (getView() != null) {
                            getView().onOperateFailed(errMsg);
                        }
                    }
                });
    }
}
