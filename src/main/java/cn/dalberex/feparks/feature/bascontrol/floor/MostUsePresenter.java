/*
 * Requests the most-used elevator route and passes the response or the error message to the
 * attached MostUseView.
 */
package cn.dalberex.feparks.feature.bascontrol.floor;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.res.MostUseRes;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.utils.RxSchedulers;

/**
 * 请求最常使用接口
 */
public class MostUsePresenter extends BasePresenter<MostUseView> {

    /**
     * Each call sends a new request; FloorFragment calls it once per view creation, after its
     * first floor load.
     */
    public void loadMostUse() {
        ApiClient.getInstance()
            .getApi()
            .getCommonLifts()
            .compose(RxSchedulers.applySchedulers())
            .subscribe(new ResponseCallback<MostUseRes>() {

                @Override public void handleError(String errorMessage, String errorCode) {
                   // Skips delivery once the view has been detached, for example after
                   // FloorFragment's onDestroy.
                   if (getView() != null) {
                       getView().onMostUseError(errorMessage);
                   }
                }

                @Override public void onSuccess(MostUseRes response) {
                    if (getView() != null) {
                        getView().onMostUseSuccess(response);
                    }
                }
            });
    }
}
