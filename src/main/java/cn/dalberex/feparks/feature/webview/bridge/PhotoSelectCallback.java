/*
 * Sends a single photo result back to the web page. The first picked item becomes one name, path
 * and size entry, paired with the request's trigger parameter and tagged "cameraPhoto". The JSON
 * string is passed to the page's native2Web function, and exceptions are printed with nothing
 * sent.
 */
package cn.dalberex.feparks.feature.webview.bridge;

import cn.dalberex.feparks.model.fms.FMSPhotoResultSingle;
import cn.dalberex.feparks.model.fms.FMSPhotoSelect;
import cn.dalberex.feparks.model.fms.Web2NativeBean;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

class PhotoSelectCallback implements OnResultCallbackListener<LocalMedia> {

    final WebAppBridge owner;

    final FMSPhotoSelect select;

    PhotoSelectCallback(WebAppBridge bridge, FMSPhotoSelect photoSelect) {
        owner = bridge;
        select = photoSelect;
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
            // Only the first item is used and any others are ignored. Its compressed path supplies
            // the name, which is the text after the last slash.
            String path = result.get(0).getCompressPath();
            resultBean.setName(path.substring(path.lastIndexOf("/") + 1));
            resultBean.setPath(path);
            resultBean.setSize(result.get(0).getSize());
            single.setTriggerParam(select.getTriggerParam());
            single.setResult(resultBean);
            web2NativeBean.setType("cameraPhoto");
            web2NativeBean.setValue(single);
            Gson g = new Gson();
            String json = g.toJson(web2NativeBean);
            // Encoding the JSON again quotes and escapes it, so the script receives it as a string
            // literal.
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
