// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.modelbase.BaseReq) (a service that is not served: WeChat itself): only the members FE Parks calls.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();

    public abstract boolean checkArgs();
}
