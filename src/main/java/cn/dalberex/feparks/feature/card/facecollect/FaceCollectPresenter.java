/*
 * Links the face screen to the API. Each method subscribes to one call on the shared schedulers
 * and forwards the result or error message to the attached view. The status code is not used, and
 * results are dropped when no view is attached.
 */
package cn.dalberex.feparks.feature.card.facecollect;

import cn.dalberex.feparks.base.BasePresenter;
import cn.dalberex.feparks.model.req.C3FaceUploadReq;
import cn.dalberex.feparks.model.res.C3FaceImgRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;

public class FaceCollectPresenter extends BasePresenter<FaceCollectView> {
    /**
     * Fetches the stored photo. The result goes to onFaceImageLoaded and the error message goes to
     * onLoadError.
     */
    public void loadFaceImage() {
        ApiClient.getInstance().getApi().getEmpPhoto()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<C3FaceImgRes>() {

                    @Override
                    public void handleError(String msg, String statusCode) {
                        // The view may have detached before the response arrives, so each callback
                        // checks for it first.
                        if (FaceCollectPresenter.this.getView() != null) {
                            FaceCollectPresenter.this.getView().onLoadError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(C3FaceImgRes c3FaceImgRes) {
                        if (FaceCollectPresenter.this.getView() != null) {
                            FaceCollectPresenter.this.getView().onFaceImageLoaded(c3FaceImgRes);
                        }
                    }
                });
    }

    /**
     * Sends the Base64 image. The response has no body, so success only triggers onUploadSuccess,
     * which reloads the photo.
     */
    public void uploadFace(C3FaceUploadReq req) {
        ApiClient.getInstance().getApi().saveFacePhoto(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<Void>() {
                    @Override
                    public void handleError(String msg, String statusCode) {
                        if (FaceCollectPresenter.this.getView() != null) {
                            FaceCollectPresenter.this.getView().onUploadError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Void unused) {
                        if (FaceCollectPresenter.this.getView() != null) {
                            FaceCollectPresenter.this.getView().onUploadSuccess();
                        }
                    }
                });
    }
}
