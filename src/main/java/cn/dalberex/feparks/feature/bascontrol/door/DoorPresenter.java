/*
 * Fetches the door list and sends open-door requests through the shared API client, passing each
 * outcome to the attached DoorView. Both methods follow one pattern: build or take a request,
 * compose the RxSchedulers.applySchedulers() transformer, and subscribe a ResponseCallback. On
 * success or error that callback calls the matching view method, but only while getView() is
 * non-null.
 */
package cn.dalberex.feparks.feature.bascontrol.door;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.req.BasDoorListReq;
import cn.dalberex.feparks.model.req.OpenDoorReq;
import cn.dalberex.feparks.model.res.BasDoorListRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;

public class DoorPresenter extends BasePresenter<DoorView> {


    /**
     * Wraps the name filter in a BasDoorListReq. Success hands the whole response to showDoorList;
     * failure passes only errMsg to showDoorListError, and errCode is not forwarded.
     */
    public void loadDoorList(String name) {
        ApiClient.getInstance().getApi().listDoors(new BasDoorListReq(name))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<BasDoorListRes>() {
                    @Override
                    public void onSuccess(BasDoorListRes basDoorListRes) {
                        // Skips the update when getView() returns null, such as when no view is
                        // attached by the time the response arrives.
                        if (getView() != null) {
                            getView().showDoorList(basDoorListRes);
                        }
                    }

                    @Override
                    public void handleError(String errMsg, String errCode) {
                        if (getView() != null) {
                            getView().showDoorListError(errMsg);
                        }
                    }
                });
    }

    public void openDoor(OpenDoorReq req) {
        ApiClient.getInstance().getApi().openDoor(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (getView() != null) {
                            getView().onDoorOpened();
                        }
                    }

                    @Override
                    public void handleError(String errMsg, String errCode) {
                        if (getView() != null) {
                            getView().showOpenDoorError(errMsg);
                        }
                    }
                });
    }
}
