// Stand-in for iFlytek MSC (com.iflytek.cloud.RecognizerResult) (a speech service that is not rebuilt): only the members FE Parks calls.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
