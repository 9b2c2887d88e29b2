// Stand-in for iFlytek MSC (com.iflytek.cloud.ui.RecognizerDialogListener) (a speech service that is not rebuilt): only the members FE Parks calls.
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);
}
