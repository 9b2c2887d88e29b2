// Stand-in for the Hikvision cloud open SDK (com.hikvision.cloud.sdk.core.CloudOpenSDKListener) (a camera cloud that is not served): only the members FE Parks calls.
package com.hikvision.cloud.sdk.core;

public interface CloudOpenSDKListener {

    interface OnRealPlayListener {

        void onVideoSizeChanged(int videoWidth, int videoHeight);

        void onRealPlaySuccess();

        void onStopRealPlaySuccess();

        void onRealPlayFailed(int errorCode, String moduleCode, String description, String solution);
    }
}
