// Stand-in for Tencent X5 / TBS (com.tencent.smtt.sdk.ValueCallback) (a web renderer that is not served; the system WebView renders instead): only the members FE Parks calls.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {

    @Override
    void onReceiveValue(T value);
}
