/*
 * Drives the metro card screen. Three loads fetch face status, pay status and the QR code, and
 * activateCard calls getUserToken and, on success, calls the view's loadCardDetails. Each request
 * is independent and reports to MetroCardView through a success method or an error method that
 * takes only errMsg. Every callback is skipped while getView() is null. Nothing here orders or
 * combines the three loads, so the view receives them as they complete.
 */
package cn.dalberex.feparks.feature.card;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.res.C3FaceStatusRes;
import cn.dalberex.feparks.model.res.C3PayStatusRes;
import cn.dalberex.feparks.model.res.C3QrCodeRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;

public class MetroCardPresenter extends BasePresenter<MetroCardView> {


    /**
     * Calls checkFace with no parameters and passes the whole C3FaceStatusRes to showFaceStatus.
     */
    public void loadFaceStatus() {
        ApiClient.getInstance().getApi().checkFace()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<C3FaceStatusRes>() {
                    @Override
                    public void onSuccess(C3FaceStatusRes c3FaceStatusRes) {
                        if (getView() != null) {
                            getView().showFaceStatus(c3FaceStatusRes);
                        }
                    }

                    @Override
                    public void handleError(String errMsg, String errCode) {
                        if (getView() != null) {
                            getView().showFaceStatusError(errMsg);
                        }
                    }
                });
    }

    /**
     * Calls getPayStatus with no parameters. The response object goes unchanged to showPayStatus,
     * and errors go to showPayStatusError.
     */
    public void loadPayStatus() {
        ApiClient.getInstance().getApi().getPayStatus()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<C3PayStatusRes>() {
                    @Override
                    public void onSuccess(C3PayStatusRes c3PayStatusRes) {
                        if (getView() != null) {
                            getView().showPayStatus(c3PayStatusRes);
                        }
                    }

                    @Override
                    public void handleError(String errMsg, String errCode) {
                        if (getView() != null) {
                            getView().showPayStatusError(errMsg);
                        }
                    }
                });
    }

    /**
     * The QR code comes from the openDoorByQrCode endpoint. Each call requests a new response and
     * calls showQrCode again, with nothing cached here.
     */
    public void loadQrCode() {
        ApiClient.getInstance().getApi().openDoorByQrCode()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<C3QrCodeRes>() {
                    @Override
                    public void onSuccess(C3QrCodeRes c3QrCodeRes) {
                        if (getView() != null) {
                            getView().showQrCode(c3QrCodeRes);
                        }
                    }

                    @Override
                    public void handleError(String errMsg, String errCode) {
                        if (getView() != null) {
                            getView().showQrCodeError(errMsg);
                        }
                    }
                });
    }

    /**
     * Success has no body, so the presenter shows nothing itself and hands control back to the
     * view via loadCardDetails; any follow-up loading is up to the view. A failure goes to
     * showActivateError.
     */
    public void activateCard() {
        ApiClient.getInstance().getApi().getUserToken()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (getView() != null) {
                            getView().loadCardDetails();
                        }
                    }

                    @Override
                    public void handleError(String errMsg, String errCode) {
                        if (getView() != null) {
                            getView().showActivateError(errMsg);
                        }
                    }
                });
    }
}
