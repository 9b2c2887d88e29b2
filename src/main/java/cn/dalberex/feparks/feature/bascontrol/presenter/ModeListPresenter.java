/*
 * Loads the full mode list with no request parameters and hands either the response or the error
 * message to a ModeListView, skipping both when no view is attached.
 */
package cn.dalberex.feparks.feature.bascontrol.presenter;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.feature.bascontrol.view.ModeListView;
import cn.dalberex.feparks.model.res.BasModeListRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;

public class ModeListPresenter extends BasePresenter<ModeListView> {


    /**
     * Each call issues a fresh request and nothing is cached, so calling it again reloads the list
     * and calls showModeList or showModeListError once more.
     */
    public void loadModeList() {
        ApiClient.getInstance().getApi().listModes()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<BasModeListRes>() {
                    @Override
                    public void onSuccess(BasModeListRes basModeHomeListRes) {
                        if (getView() != null) {
                            getView().showModeList(basModeHomeListRes);
                        }
                    }

                    @Override
                    public void handleError(String errMsg, String errCode) {
                        if (getView() != null) {
                            getView().showModeListError(errMsg);
                        }
                    }
                });
    }


}
