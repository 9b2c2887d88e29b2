/*
 * Callbacks MetroCardPresenter drives: a success and an error method for each of the QR code, pay
 * status and face status loads. It also has loadCardDetails, called after activation succeeds, and
 * showActivateError, called when activation fails.
 */
package cn.dalberex.feparks.feature.card;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.model.res.C3FaceStatusRes;
import cn.dalberex.feparks.model.res.C3PayStatusRes;
import cn.dalberex.feparks.model.res.C3QrCodeRes;

public interface MetroCardView extends BaseView2 {

    void loadCardDetails();

    void showActivateError(String errMsg);

    void showQrCodeError(String errMsg);

    void showQrCode(C3QrCodeRes qrCodeRes);

    void showPayStatusError(String errMsg);

    void showPayStatus(C3PayStatusRes res);

    void showFaceStatusError(String errMsg);

    void showFaceStatus(C3FaceStatusRes c3FaceStatusRes);
}
