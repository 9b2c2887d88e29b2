// Stand-in for iFlytek MSC (com.iflytek.cloud.SpeechError) (a speech service that is not rebuilt): only the members FE Parks calls.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return description;
    }

    @Override
    public String toString() {
        return description + ".(错误码:" + errorCode + ")";
    }
}
