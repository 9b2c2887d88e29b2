// Stand-in for Umeng common SDK (com.umeng.commonsdk.UMConfigure) (an analytics service that is not rebuilt): only the members FE Parks calls.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static Context appContext;
    private static int deviceType;
    private static String pushSecret;

    /**
     * Stores arguments only; starts nothing.
     */
    public static void init(Context context, int type, String secret) {
        appContext = context == null ? null : context.getApplicationContext();
        deviceType = type;
        pushSecret = secret;
    }
}
