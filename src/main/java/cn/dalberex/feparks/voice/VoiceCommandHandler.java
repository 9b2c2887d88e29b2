/*
 * Runs a speech recognizer dialog and turns the recognized Mandarin text into device commands for
 * one bus code. startListening() clears the stored text, sets the dialog up for cloud recognition
 * with JSON results and registers a listener. parseResult() merges each partial result into
 * resultMap, and only the final merged text is matched against keywords to pick an air
 * conditioner, lamp, curtain or door request. A matched command goes through the given
 * OperatePresenter and is reported as a tracking event. showDialogHint() restyles the dialog's
 * hint text.
 */
package cn.dalberex.feparks.voice;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.event.RefreshBasDeviceEvent;
import cn.dalberex.feparks.feature.bascontrol.BasMapControlFragment2;
import cn.dalberex.feparks.feature.bascontrol.device.OperatePresenter;
import cn.dalberex.feparks.feature.bascontrol.device.OperateRequestFactory;
import cn.dalberex.feparks.utils.BuriedPointEvents;
import cn.dalberex.feparks.utils.StringUtils;
import cn.dalberex.feparks.utils.TextFormatter;
import cn.dalberex.feparks.utils.ToastUtil;

import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音命令处理类
 */
public class VoiceCommandHandler {
    /**
     * Maps each result's sn field to its text. Insertion order is kept, so joining the values
     * rebuilds the utterance in arrival order; a repeated sn replaces the text but keeps its
     * original position.
     */
    private HashMap<String, String> resultMap = new LinkedHashMap<>();

    private String parseResult(RecognizerResult result) {
        String str = TextFormatter.parseText(result.getResultString());
        String sn = null;
        try {
            // If the result is not valid JSON, sn stays null and the text is stored under the null
            // key, which a LinkedHashMap accepts.
            sn = new JSONObject(result.getResultString()).optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultMap.put(sn, str);

        StringBuilder builder = new StringBuilder();
        // Example: sn 1 with text 打开 followed by sn 2 with text 空调 yields 打开空调.
        for (String key : resultMap.keySet()) {
            builder.append(resultMap.get(key));
        }
        return builder.toString();
    }

    public void startListening(Activity activity, RecognizerDialog dialog, OperatePresenter operatePresenter, String busCode) {
        try {
            // Clearing first keeps text from an earlier session out of this one's merged result.
            resultMap.clear();
            dialog.setParameter(SpeechConstant.CLOUD_GRAMMAR, null);
            dialog.setParameter(SpeechConstant.SUBJECT, null);
            // JSON results are needed because parseResult() reads the sn field from the raw result
            // string.
            dialog.setParameter(SpeechConstant.RESULT_TYPE, "json");

            //设置语音输入语言，zh_cn为简体中文
            dialog.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
            dialog.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            dialog.setParameter(SpeechConstant.ACCENT, "mandarin");
            // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
            dialog.setParameter(SpeechConstant.VAD_BOS, "10000");
            // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
            dialog.setParameter(SpeechConstant.VAD_EOS, "1000");
            // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
            dialog.setParameter(SpeechConstant.ASR_PTT, "0");
            dialog.setListener(new RecognizerDialogListener() {
                @Override
                public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                    // This log call already merges the result into resultMap; the second
                    // parseResult() call below stores the same sn and text again, so the merged
                    // string is unchanged.
                    Log.d(BasMapControlFragment2.class.getSimpleName(), "onResult: 返回值 " + parseResult(recognizerResult));
                    // Keyword matching waits for the final chunk so it sees the whole utterance
                    // rather than a prefix.
                    if (isLast) {
                        String resultStr = parseResult(recognizerResult);
                        // Branch order settles conflicts: open or raise words are tested before
                        // close or lower words, so text with both takes this branch. A phrase like
                        // 空调升到26度 also lands here and powers the air conditioner on rather than
                        // setting 26 degrees.
                        if (resultStr.contains("开") || resultStr.contains("升")) {
                            // The device is the first keyword that matches: air conditioner, then
                            // light, then curtain, then door.
                            if (resultStr.contains("空调")) {
                                operatePresenter.sendOperate(OperateRequestFactory.buildAirPowerRequest(busCode, 1));
                                // Only air and lamp commands post a refresh event; curtain and
                                // door commands send the request without one.
                                RxBus.getInstance().post(new RefreshBasDeviceEvent(RefreshBasDeviceEvent.TYPE_AIR, 1));
                                // The tracking event carries the JSON of a freshly built request
                                // with the same arguments as the one sent.
                                BuriedPointEvents.reportEvent(BuriedPointEvents.createVoiceRecognitionEvent(busCode, resultStr, "air",
                                        new Gson().toJson(OperateRequestFactory.buildAirPowerRequest(busCode, 1)))
                                );
                            } else if (resultStr.contains("灯") || resultStr.contains("照明")) {
                                operatePresenter.sendOperate(OperateRequestFactory.buildLampSwitchRequest(busCode, 1));
                                RxBus.getInstance().post(new RefreshBasDeviceEvent(RefreshBasDeviceEvent.TYPE_LAMP, 1));
                                BuriedPointEvents.reportEvent(BuriedPointEvents.createVoiceRecognitionEvent(busCode, resultStr, "lamp",
                                        new Gson().toJson(OperateRequestFactory.buildLampSwitchRequest(busCode, 1)))
                                );
                            } else if (resultStr.contains("窗")) {
                                operatePresenter.sendOperate(OperateRequestFactory.buildCurtainPositionRequest(busCode, 1));
                                BuriedPointEvents.reportEvent(BuriedPointEvents.createVoiceRecognitionEvent(busCode, resultStr, "curtain",
                                        new Gson().toJson(OperateRequestFactory.buildCurtainPositionRequest(busCode, 1)))
                                );
                            } else if (resultStr.contains("门")) {
                                operatePresenter.sendOperate(OperateRequestFactory.buildDoorRequest(busCode, 1));
                                BuriedPointEvents.reportEvent(BuriedPointEvents.createVoiceRecognitionEvent(busCode, resultStr, "door",
                                        new Gson().toJson(OperateRequestFactory.buildDoorRequest(busCode, 1)))
                                );
                            } else {
                                ToastUtil.showToast("无法识别该指令");
                            }
                        } else if (resultStr.contains("关") || resultStr.contains("降")) {
                            if (resultStr.contains("空调")) {
                                operatePresenter.sendOperate(OperateRequestFactory.buildAirPowerRequest(busCode, 0));
                                RxBus.getInstance().post(new RefreshBasDeviceEvent(RefreshBasDeviceEvent.TYPE_AIR, 0));
                                BuriedPointEvents.reportEvent(BuriedPointEvents.createVoiceRecognitionEvent(busCode, resultStr, "air",
                                        new Gson().toJson(OperateRequestFactory.buildAirPowerRequest(busCode, 0)))
                                );
                            } else if (resultStr.contains("灯") || resultStr.contains("照明")) {
                                operatePresenter.sendOperate(OperateRequestFactory.buildLampSwitchRequest(busCode, 0));
                                RxBus.getInstance().post(new RefreshBasDeviceEvent(RefreshBasDeviceEvent.TYPE_LAMP, 0));
                                BuriedPointEvents.reportEvent(BuriedPointEvents.createVoiceRecognitionEvent(busCode, resultStr, "lamp",
                                        new Gson().toJson(OperateRequestFactory.buildLampSwitchRequest(busCode, 0)))
                                );
                            } else if (resultStr.contains("窗")) {
                                operatePresenter.sendOperate(OperateRequestFactory.buildCurtainPositionRequest(busCode, 0));
                                BuriedPointEvents.reportEvent(BuriedPointEvents.createVoiceRecognitionEvent(busCode, resultStr, "curtain",
                                        new Gson().toJson(OperateRequestFactory.buildCurtainPositionRequest(busCode, 0)))
                                );
                            } else if (resultStr.contains("门")) {
                                operatePresenter.sendOperate(OperateRequestFactory.buildDoorRequest(busCode, 0));
                                BuriedPointEvents.reportEvent(BuriedPointEvents.createVoiceRecognitionEvent(busCode, resultStr, "door",
                                        new Gson().toJson(OperateRequestFactory.buildDoorRequest(busCode, 0)))
                                );
                            } else {
                                ToastUtil.showToast("无法识别该指令");
                            }
                        } else if (resultStr.contains("停") && resultStr.contains("窗")) {
                            operatePresenter.sendOperate(OperateRequestFactory.buildCurtainPositionRequest(busCode, 255));
                            BuriedPointEvents.reportEvent(BuriedPointEvents.createVoiceRecognitionEvent(busCode, resultStr, "curtain",
                                    new Gson().toJson(OperateRequestFactory.buildCurtainPositionRequest(busCode, 255)))
                            );
                        } else if (resultStr.contains("空调")) {
                            // Example: if parseDigits returns 26, the value lies within 16 to 30
                            // and is sent as the target temperature; a value of 35 only shows the
                            // out-of-range toast. No tracking or refresh event is posted for this
                            // command.
                            if (StringUtils.containsDigit(resultStr)) {
                                long sTemp = StringUtils.parseDigits(resultStr);
                                if (sTemp >= 16 && sTemp <= 30) { // 仅判断数字的情况
                                    operatePresenter.sendOperate(OperateRequestFactory.buildAirSetTempRequest(busCode, (int) sTemp));
                                } else {
                                    ToastUtil.showToast("温度超出范围");
                                }
                            } else {
                                ToastUtil.showToast("无法识别该指令");
                            }
                        } else if (resultStr.contains("有点热")) {
                            ToastUtil.showToast("命令下发成功");
                        } else if (resultStr.contains("有点冷")) {
                            ToastUtil.showToast("命令下发成功");
                        } else {
                            ToastUtil.showToast("无法识别该指令");
                        }
                    }
                }

                @Override
                public void onError(SpeechError speechError) {
                    // Recognition errors are only logged. No toast is shown, and resultMap keeps
                    // any merged text until the next startListening().
                    Log.d(BasMapControlFragment2.class.getSimpleName(), "onError: " + speechError);
                }
            });
            dialog.show();
            showDialogHint(dialog, "向上滑动取消识别！", activity.getResources().getColor(R.color.colorRed));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置Dialog提示语的文字、颜色和字体
    public void showDialogHint(RecognizerDialog iatDialog, String hintValue, int resColor) {
        Window window = iatDialog.getWindow();
        //上方提示语
        if (window != null) {
            // The hint is found by the view tag textlink inside the dialog's decor view; if no
            // view has that tag, hintView is null and the next line throws, which startListening()
            // catches.
            TextView hintView = window.getDecorView().findViewWithTag("textlink");
            hintView.setTextColor(resColor);
            hintView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            hintView.setText(hintValue);
        }
    }
}
