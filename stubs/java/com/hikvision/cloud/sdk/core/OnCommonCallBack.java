// Stand-in for the Hikvision cloud open SDK (com.hikvision.cloud.sdk.core.OnCommonCallBack) (a camera cloud that is not served): only the members FE Parks calls.
package com.hikvision.cloud.sdk.core;

public interface OnCommonCallBack {

    void onSuccess();

    void onFailed(Exception e);
}
