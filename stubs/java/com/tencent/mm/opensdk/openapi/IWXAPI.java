// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.openapi.IWXAPI) (a service that is not served: WeChat itself): only the members FE Parks calls.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean sendReq(BaseReq req);
}
