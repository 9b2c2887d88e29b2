/*
 * Reports a single video result back to the web page, reusing the single-photo result shape under
 * type "cameraVideo". The first item's path becomes a name, path and size entry alongside the
 * request's trigger parameter. The JSON string is passed to the page's native2Web function, and
 * failures are printed with nothing sent.
 */
package cn.dalberex.feparks.feature.webview.bridge;

import android.text.TextUtils;

import cn.dalberex.feparks.model.fms.FMSPhotoResultSingle;
import cn.dalberex.feparks.model.fms.FMSVideoSelect;
import cn.dalberex.feparks.model.fms.Web2NativeBean;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

class VideoResultCallback implements OnResultCallbackListener<LocalMedia> {

    final WebAppBridge owner;

    final FMSVideoSelect select;

    VideoResultCallback(WebAppBridge bridge, FMSVideoSelect videoSelect) {
        owner = bridge;
        select = videoSelect;
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        try {
            if (null == result || result.size() == 0) {
                return;
            }
            Web2NativeBean web2NativeBean = new Web2NativeBean();
            FMSPhotoResultSingle single = new FMSPhotoResultSingle();
            FMSPhotoResultSingle.ResultBean resultBean = new FMSPhotoResultSingle.ResultBean();
            // Uses the real path rather than a compressed one, falling back to getPath when it is
            // null or empty. Only the first item counts.
            String realPath = result.get(0).getRealPath();
            if (TextUtils.isEmpty(realPath)) {
                realPath = result.get(0).getPath();
            }
            // The name is the segment after the last slash, so "/DCIM/v.mp4" gives "v.mp4".
            resultBean.setName(realPath.substring(realPath.lastIndexOf("/") + 1));
            resultBean.setPath(realPath);
            resultBean.setSize(result.get(0).getSize());
            single.setTriggerParam(select.getTriggerParam());
            single.setResult(resultBean);
            web2NativeBean.setType("cameraVideo");
            web2NativeBean.setValue(single);
            Gson g = new Gson();
            String json = g.toJson(web2NativeBean);
            // The double encoding hands native2Web a JavaScript string rather than an object.
            owner.webViewActivity.getWebView().evaluateJavascript("javascript:native2Web(" + g.toJson(json) + ")", value -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling sends nothing to the page.
     */
    @Override
    public void onCancel() {

    }
}
