// Stand-in for iFlytek MSC (com.iflytek.cloud.SpeechUtility) (a speech service that is not rebuilt): only the members FE Parks calls.
package com.iflytek.cloud;

import android.content.Context;
import android.text.TextUtils;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final Context context;
    private final String appId;

    private SpeechUtility(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /**
     * @param params "appid=xxxx[,key=value...]", as the real SDK takes it
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        String appId = null;
        if (params != null) {
            for (String pair : params.split(",")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && "appid".equals(kv[0].trim())) {
                    appId = kv[1].trim();
                }
            }
        }
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        utility = new SpeechUtility(context == null ? null : context.getApplicationContext(), appId);
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }
}
