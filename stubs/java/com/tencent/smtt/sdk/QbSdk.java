// Stand-in for Tencent X5 / TBS (com.tencent.smtt.sdk.QbSdk) (a web renderer that is not served; the system WebView renders instead): only the members FE Parks calls.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        /**
         * @param isX5Core true when the X5 core loaded; false when pages render with the system WebView
         */
        void onViewInitFinished(boolean isX5Core);
    }

    /** No X5 core is downloaded: the core init finishes with the system WebView (isX5Core false), as the SDK reports it. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        });
    }
}
