/*
 * JavaScript bridge that turns a page's payResult call into a PayResultEvent on RxBus. In the
 * other direction, each bridge instance subscribes to that event and forwards it to its own page
 * through native2Web. The subscription is held in the activity's mDisposables, so it ends when
 * that activity is destroyed.
 */
package cn.dalberex.feparks.feature.webview.bridge;

import android.webkit.JavascriptInterface;

import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.feature.webview.DasWebViewActivity;
import cn.dalberex.feparks.model.fms.Web2NativeBean;
import cn.dalberex.feparks.pay.PayResultEvent;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 优惠券/支付页面与 APP 的交互（JS 名 "androidJSPayment"）。
 * 支付页面通过 payResult 通知支付结果，APP 以 PayResultEvent 广播，
 * 每个打开的网页都会收到 native2Web('{"type":"payResult","value":{"payResult":..,"paymentType":..}}')。
 */
public class WebCouponBridge {

    private final DasWebViewActivity activity;

    public WebCouponBridge(DasWebViewActivity activity) {
        this.activity = activity;
        // Results are observed on the main thread because evaluateJavascript is a WebView call and
        // must run there.
        activity.mDisposables.add(RxBus.getInstance()
                .toObservable(PayResultEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::answerPayResult, Throwable::printStackTrace));
    }

    /**
     * 支付结果
     *
     * @param payResult   支付结果
     * @param paymentType 支付方式
     */
    @JavascriptInterface
    public void payResult(int payResult, int paymentType) {
        // JavaScript interface methods are not called on the UI thread, so the post is moved onto
        // it.
        activity.runOnUiThread(() -> RxBus.getInstance().post(new PayResultEvent(payResult, paymentType)));
    }

    private void answerPayResult(PayResultEvent event) {
        Web2NativeBean bean = new Web2NativeBean();
        bean.setType("payResult");
        bean.setValue(event);
        // The event becomes the value of a Web2NativeBean with type payResult, and that JSON is
        // placed between single quotes as the string argument.
        String json = new Gson().toJson(bean);
        // Skipped when the activity has no WebView. The empty callback discards the script's
        // return value.
        if (activity.getWebView() != null) {
            activity.getWebView().evaluateJavascript("javascript:native2Web('" + json + "')", value -> {
            });
        }
    }
}
