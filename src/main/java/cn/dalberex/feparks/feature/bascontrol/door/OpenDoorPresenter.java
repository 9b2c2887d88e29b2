/*
 * Sends one open-door request and reports the result to an OpenDoorView, using the same call and
 * handling as DoorPresenter.openDoor but without list loading.
 */
package cn.dalberex.feparks.feature.bascontrol.door;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.req.OpenDoorReq;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;

public class OpenDoorPresenter extends BasePresenter<OpenDoorView> {


    /**
     * The request goes to the API as given. On failure, errCode is dropped and only errMsg reaches
     * showOpenDoorError; nothing is shown while getView() is null.
     */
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
