// Stand-in for iFlytek MSC (com.iflytek.cloud.ErrorCode) (a speech service that is not rebuilt): only the members FE Parks calls.
package com.iflytek.cloud;

public class ErrorCode {

    public static final int SUCCESS = 0;

    /** The speech engine was never set up (SpeechUtility.createUtility not called or without an appid). */
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;
}
