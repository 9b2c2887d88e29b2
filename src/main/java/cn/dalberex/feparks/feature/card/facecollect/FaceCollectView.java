/*
 * Callbacks reporting outcomes of a face image upload and of loading an existing face image model.
 */
package cn.dalberex.feparks.feature.card.facecollect;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.model.res.C3FaceImgRes;

public interface FaceCollectView extends BaseView2 {
    void onUploadSuccess();

    void onUploadError(String errorMsg);

    void onFaceImageLoaded(C3FaceImgRes model);

    void onLoadError(String errorMsg);
}
