// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.openapi.WXApiImplV10) (a service that is not served: WeChat itself): only the members FE Parks calls.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

/**
 * Records each request (see {@link #getLastReq()}) and answers as the SDK does: false when the request is
 * incomplete or WeChat (com.tencent.mm) is not installed; otherwise WeChat is started with the launch request.
 */
public final class WXApiImplV10 implements IWXAPI {

    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private static BaseReq lastReq;
    private static String lastAppId;

    private final Context context;
    private final String appId;

    WXApiImplV10(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // Recorded before any check, so a rejected request is recorded too; the SDK keeps no such
        // record.
        lastReq = req;
        lastAppId = appId;
        if (context == null || req == null || !req.checkArgs() || !isWeChatInstalled()) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(WECHAT_PACKAGE);
        }
        intent.putExtra("_wxapi_command_type", req.getType());
        intent.putExtra("_wxapi_appid", appId);
        if (req instanceof WXLaunchMiniProgram.Req) {
            WXLaunchMiniProgram.Req launch = (WXLaunchMiniProgram.Req) req;
            intent.putExtra("_launch_wxminiprogram_username", launch.userName);
            intent.putExtra("_launch_wxminiprogram_path", launch.path);
            intent.putExtra("_launch_wxminiprogram_type", launch.miniprogramType);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private boolean isWeChatInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The last request sent through any IWXAPI, or null. */
    public static BaseReq getLastReq() {
        return lastReq;
    }

    /** The app id of the IWXAPI that sent the last request. */
    public static String getLastAppId() {
        return lastAppId;
    }
}
