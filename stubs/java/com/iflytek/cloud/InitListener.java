// Stand-in for iFlytek MSC (com.iflytek.cloud.InitListener) (a speech service that is not rebuilt): only the members FE Parks calls.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
