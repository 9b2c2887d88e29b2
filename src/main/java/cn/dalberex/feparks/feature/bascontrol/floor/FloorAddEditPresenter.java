/*
 * Saves a floor, which covers both adding and editing, or deletes a floor by its storey string,
 * and routes each outcome to the matching FloorAddEditView callback. The two calls are
 * independent, since neither reads the other's result. Both drop their results when no view is
 * attached.
 */
package cn.dalberex.feparks.feature.bascontrol.floor;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.req.FloorAddEditReq;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.utils.RxSchedulers;

public class FloorAddEditPresenter extends BasePresenter<FloorAddEditView> {

    /**
     * 添加或修改楼层
     * @param req
     */
    public void addOrEditFloor(FloorAddEditReq req) {
        // The save endpoint is typed with Void, so success carries no data and only triggers
        // onSuccess.
        ApiClient.getInstance().getApi().saveLift(req).compose(RxSchedulers.applySchedulers()).subscribe(new ResponseCallback<Void>() {

            @Override public void handleError(String errorMessage, String errorCode) {
                if (getView() != null) {
                    getView().onAddEditError(errorMessage);
                }
            }

            // The response is Void and is not read, so the view learns only that the save
            // completed.
            @Override public void onSuccess(Void response) {
                if (getView() != null) {
                    getView().onSuccess();
                }
            }
        });
    }

    //删除楼层
    public void deleteFloor(String storey) {
        // The storey string goes to the delete endpoint exactly as given, with no null or empty
        // check here.
        ApiClient.getInstance().getApi().deleteLift(storey).compose(RxSchedulers.applySchedulers()).subscribe(new ResponseCallback<Void>() {

            @Override public void handleError(String errorMessage, String errorCode) {
                if (getView() != null) {
                    getView().onDeleteError(errorMessage);
                }
            }

            @Override public void onSuccess(Void response) {
                if (getView() != null) {
                    getView().onDeleteSuccess();
                }
            }
        });
    }
}
