// Stand-in for iFlytek MSC (com.iflytek.cloud.ui.RecognizerDialog) (a speech service that is not rebuilt): only the members FE Parks calls.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;

import cn.dalberex.feparks.R;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listening dialog of the speech engine. The engine is a device service: what the user says is handed
 * in by {@link #deliverResult(String, boolean)} (or {@link #deliverError(SpeechError)}), and goes to the
 * listener in the shape the real engine gives (iFlytek "iat" JSON when result_type is json).
 * The decor view holds a TextView tagged "textlink", as the real dialog does.
 */
public class RecognizerDialog extends Dialog {

    private final Map<String, String> params = new HashMap<>();
    private RecognizerDialogListener listener;
    /** Sentence number of the current listening session (restarts with each show()). */
    private int sn;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.svcstub_recognizer_dialog);
        setCanceledOnTouchOutside(true);
        if (initListener != null) {
            final int code = SpeechUtility.getUtility() != null ? ErrorCode.SUCCESS : ErrorCode.ERROR_COMPONENT_NOT_INSTALLED;
            new Handler(Looper.getMainLooper()).post(() -> initListener.onInit(code));
        }
    }

    public void setParameter(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        sn = 0;
        super.show();
    }

    /**
     * Hands in recognised speech while the dialog listens, as the engine does: the listener gets it as a
     * RecognizerResult; the last part ends the session and closes the dialog.
     *
     * @return false when nothing listens (the dialog is not showing)
     */
    public boolean deliverResult(String text, boolean isLast) {
        if (!isShowing() || listener == null) {
            return false;
        }
        if ("0".equals(params.get(SpeechConstant.ASR_PTT)) && text != null) {
            text = text.replaceAll("[\\p{P}]", "");
        }
        sn++;
        String resultString;
        if ("plain".equals(params.get(SpeechConstant.RESULT_TYPE))) {
            resultString = text;
        } else {
            resultString = toIatJson(sn, isLast, text);
        }
        listener.onResult(new RecognizerResult(resultString), isLast);
        if (isLast) {
            dismiss();
        }
        return true;
    }

    /** Hands an engine error to the listener and ends the session. */
    public boolean deliverError(SpeechError error) {
        if (!isShowing() || listener == null) {
            return false;
        }
        listener.onError(error);
        dismiss();
        return true;
    }

    private static String toIatJson(int sn, boolean isLast, String text) {
        try {
            JSONArray ws = new JSONArray();
            if (!TextUtils.isEmpty(text)) {
                for (String word : text.trim().split("\\s+")) {
                    JSONObject cw = new JSONObject().put("sc", 0).put("w", word);
                    ws.put(new JSONObject().put("bg", 0).put("cw", new JSONArray().put(cw)));
                }
            }
            return new JSONObject()
                    .put("sn", sn)
                    .put("ls", isLast)
                    .put("bg", 0)
                    .put("ed", 0)
                    .put("ws", ws)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
