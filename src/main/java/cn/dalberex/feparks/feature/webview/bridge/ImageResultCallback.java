/*
 * Forwards a multi-image pick from the picture selector to the web page. Each returned item
 * becomes a name, path and size entry, the list carries the request's trigger parameter under type
 * "pictures", and the JSON goes to the page's native2Web function through the owning bridge's
 * WebView. Any exception is printed and nothing is sent.
 */
package cn.dalberex.feparks.feature.webview.bridge;

import cn.dalberex.feparks.model.fms.FMSPhotoResult;
import cn.dalberex.feparks.model.fms.FMSPhotoSelect;
import cn.dalberex.feparks.model.fms.Web2NativeBean;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

class ImageResultCallback implements OnResultCallbackListener<LocalMedia> {
    final WebAppBridge owner;
    final FMSPhotoSelect select;

    ImageResultCallback(WebAppBridge bridge, FMSPhotoSelect photoSelect) {
        owner = bridge;
        select = photoSelect;
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        try {
            // A null or empty selection returns without calling the page.
            if (null == result || result.size() == 0) {
                return;
            }
            Web2NativeBean web2NativeBean = new Web2NativeBean();
            FMSPhotoResult photoResult = new FMSPhotoResult();
            List<FMSPhotoResult.ResultBean> resultBeanList = new ArrayList<>();
            for (LocalMedia localMedia : result) {
                FMSPhotoResult.ResultBean resultBean = new FMSPhotoResult.ResultBean();
                String path = localMedia.getCompressPath();
                // The name is the text after the last slash, so "/a/b/c.jpg" gives "c.jpg". A path
                // with no slash is kept whole, because lastIndexOf returns -1.
                resultBean.setName(path.substring(path.lastIndexOf("/") + 1));
                resultBean.setPath(path);
                resultBean.setSize(localMedia.getSize());
                resultBeanList.add(resultBean);
            }
            photoResult.setTriggerParam(select.getTriggerParam());
            photoResult.setResult(resultBeanList);
            web2NativeBean.setType("pictures");
            web2NativeBean.setValue(photoResult);
            Gson g = new Gson();
            String jsonStr = g.toJson(web2NativeBean);
            // The second toJson turns the JSON into a quoted, escaped JavaScript string literal,
            // so native2Web receives a string rather than an object.
            owner.webViewActivity.getWebView().evaluateJavascript("javascript:native2Web(" + g.toJson(jsonStr) + ")", value -> {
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
