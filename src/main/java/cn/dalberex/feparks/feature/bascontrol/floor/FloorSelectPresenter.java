/*
 * Requests the floor list for a FloorSelectReq and hands the attached FloorSelectView either the
 * whole FloorSelectRes on success or only the error message on failure. The error code is
 * discarded.
 */
package cn.dalberex.feparks.feature.bascontrol.floor;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.req.FloorSelectReq;
import cn.dalberex.feparks.model.res.FloorSelectRes;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.utils.RxSchedulers;

/**
 * 楼层选择presneter
 */
public class FloorSelectPresenter extends BasePresenter<FloorSelectView> {

    public void loadFloorSelect(FloorSelectReq req) {
        // Callbacks skip the view when none is attached, so a response that arrives after the view
        // detaches is silently dropped.
        ApiClient.getInstance().getApi().listFloors(req).compose(RxSchedulers.applySchedulers()).subscribe(new ResponseCallback<FloorSelectRes>() {

            @Override public void handleError(String errorMessage, String errorCode) {
                if (getView() != null) {
                    getView().onFloorSelectError(errorMessage);
                }
            }

            @Override public void onSuccess(FloorSelectRes response) {
                if (getView() != null) {
                    // The full response object is passed on unchanged, so the view is left to read
                    // it.
                    getView().onFloorSelectSuccess(response);
                }
            }
        });
    }
}
