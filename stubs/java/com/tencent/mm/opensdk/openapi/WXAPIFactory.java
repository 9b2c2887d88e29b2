// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.openapi.WXAPIFactory) (a service that is not served: WeChat itself): only the members FE Parks calls.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApiImplV10(context, appId);
    }
}
