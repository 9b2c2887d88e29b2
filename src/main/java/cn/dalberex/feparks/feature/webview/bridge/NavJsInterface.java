/*
 * Gives a web page in DasWebViewActivity navigation hooks: an encoded open key, opening another
 * web page and setting the title and right-button texts. The methods that change the screen post
 * that work to the UI thread, while openPage and getOpenKey run on the calling thread.
 */
package cn.dalberex.feparks.feature.webview.bridge;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.dalberex.feparks.feature.webview.DasWebViewActivity;
import cn.dalberex.feparks.feature.webview.OpenKeyCodec;
import cn.dalberex.feparks.model.Web2Native;
import cn.dalberex.feparks.model.WebTitleBean;

import com.google.gson.Gson;

public class NavJsInterface {

    private DasWebViewActivity activity;

    public NavJsInterface(DasWebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String getOpenKey(){
        return OpenKeyCodec.encodeOpenKey();
    }

    @JavascriptInterface
    public void openPage(String url){
        DasWebViewActivity.start(activity, url, "");
    }

    @JavascriptInterface
    public void setNavTitle(String title){
        // An empty or null title is ignored, so the current title stays.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        activity.runOnUiThread(() -> activity.setPageTitle(title));
    }

    /**
     * Expects a Web2Native payload whose params hold a WebTitleBean; params are re-serialized and
     * parsed again to get that type. If any step fails, such as a plain "Save" that is not JSON,
     * the raw string becomes the button text.
     */
    @JavascriptInterface
    public void setNavRightTitle(String title){
        activity.runOnUiThread(() -> {
            try {
                Web2Native web2Native = new Gson().fromJson(title, Web2Native.class);
                String params = new Gson().toJson(web2Native.getParams());
                WebTitleBean webTitleBean = new Gson().fromJson(params, WebTitleBean.class);
                activity.setRightButtonWithMsg(webTitleBean.getTitle(), webTitleBean.getHasNoRead());
            }catch (Exception ex){
                ex.printStackTrace();
                activity.setRightButton(title);
            }
        });
    }
}
