// Stand-in for Tencent X5 / TBS (com.tencent.smtt.sdk.WebViewClient) (a web renderer that is not served; the system WebView renders instead): only the members FE Parks calls.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
