/*
 * Web view subclass that applies one fixed set of settings at construction and then installs a
 * plain WebViewClient. Both constructors end in the two-argument one, so every instance gets the
 * same configuration.
 */
package cn.dalberex.feparks.feature.webview.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The app's web view (Tencent X5): JavaScript, DOM storage and file access on; links open in the view itself.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Settings are applied before the client is set and before the caller can load any page.
        initWebViewSettings();
        setWebViewClient(new WebViewClient());
    }

    /**
     * A wide viewport with overview mode starts pages zoomed out to the screen width. Pinch zoom
     * is allowed while the built-in zoom controls stay hidden, and LOAD_DEFAULT follows the normal
     * HTTP cache rules.
     */
    private void initWebViewSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Used only when a page declares no encoding of its own.
        settings.setDefaultTextEncodingName("utf-8");
    }
}
