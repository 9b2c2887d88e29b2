package cn.dalberex.feparks.feature.webview.bridge;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.dalberex.feparks.db.bean.UserInfo;
import cn.dalberex.feparks.feature.photo.PhotoViewPageActivity;
import cn.dalberex.feparks.feature.scan.DasScanActivity;
import cn.dalberex.feparks.feature.video.VideoPlayActivity;
import cn.dalberex.feparks.feature.webview.DasWebViewActivity;
import cn.dalberex.feparks.model.MediaPreviewBean;
import cn.dalberex.feparks.model.fms.AuthRes;
import cn.dalberex.feparks.model.fms.FMSFileUploadResult;
import cn.dalberex.feparks.model.fms.FMSLoadingBean;
import cn.dalberex.feparks.model.fms.FMSPhotoSelect;
import cn.dalberex.feparks.model.fms.FMSTitleBean;
import cn.dalberex.feparks.model.fms.FMSUploadUrlBean;
import cn.dalberex.feparks.model.fms.FMSVideoSelect;
import cn.dalberex.feparks.model.fms.Web2NativeBean;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.net.upload.FileUploader;
import cn.dalberex.feparks.utils.glide.GlideEngine;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * FMS 页面与 APP 的交互（JS 名 "android"）。
 * 页面调用 android.web2Native('{"type":"...","params":{...}}')，APP 通过 native2Web("{\"type\":\"...\",\"value\":{...}}") 回传结果。
 */
public class WebAppBridge {

    /** 相册选择图片，回传 pictures */
    public static final String TYPE_PICTURES = "pictures";
    /** 拍照，回传 cameraPhoto */
    public static final String TYPE_CAMERA_PHOTO = "cameraPhoto";
    /** 录像，回传 cameraVideo */
    public static final String TYPE_CAMERA_VIDEO = "cameraVideo";
    /** 扫码，回传 qrScan */
    public static final String TYPE_QR_SCAN = "qrScan";
    /** 预览图片/视频，删除时回传 removeFile */
    public static final String TYPE_PREVIEW_FILE = "previewFile";
    /** 设置标题栏 */
    public static final String TYPE_TITLE = "setTitle";
    /** 显示/隐藏加载框 */
    public static final String TYPE_LOADING = "loading";
    /** 上传文件，回传 uploadFile */
    public static final String TYPE_UPLOAD_FILE = "uploadFile";
    /** 获取登录信息，回传 auth */
    public static final String TYPE_AUTH = "auth";

    final DasWebViewActivity webViewActivity;

    private final Gson gson = new Gson();

    public WebAppBridge(DasWebViewActivity activity) {
        this.webViewActivity = activity;
    }

    @JavascriptInterface
    public void web2Native(String json) {
        JsonObject message;
        try {
            message = JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // A missing or null type becomes "", which falls to the default branch and does nothing.
        String type = message.has("type") && !message.get("type").isJsonNull() ? message.get("type").getAsString() : "";
        // Missing params become an empty object, so Gson yields a bean with default field values.
        JsonElement params = message.has("params") ? message.get("params") : new JsonObject();
        // All handling is posted to the UI thread. Exceptions are caught there so a bad message
        // cannot crash the app.
        webViewActivity.runOnUiThread(() -> {
            try {
                handle(type, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void handle(String type, JsonElement params) {
        switch (type) {
            case TYPE_PICTURES:
                selectPictures(gson.fromJson(params, FMSPhotoSelect.class));
                break;
            case TYPE_CAMERA_PHOTO:
                takePhoto(gson.fromJson(params, FMSPhotoSelect.class));
                break;
            case TYPE_CAMERA_VIDEO:
                takeVideo(gson.fromJson(params, FMSVideoSelect.class));
                break;
            case TYPE_QR_SCAN:
                // triggerParam is handed to the scan screen so the page can match the qrScan
                // answer to its request.
                DasScanActivity.startWithExtras(webViewActivity, 0, triggerParam(params));
                break;
            case TYPE_PREVIEW_FILE:
                previewFile(params);
                break;
            case TYPE_TITLE:
                setTitle(gson.fromJson(params, FMSTitleBean.class));
                break;
            case TYPE_LOADING:
                FMSLoadingBean loading = gson.fromJson(params, FMSLoadingBean.class);
                if (loading.isToggle()) {
                    webViewActivity.showLoadingDialog();
                } else {
                    webViewActivity.dismissLoadingDialog();
                }
                break;
            case TYPE_UPLOAD_FILE:
                uploadFile(params);
                break;
            case TYPE_AUTH:
                native2Web(TYPE_AUTH, buildAuth());
                break;
            default:
                break;
        }
    }

    /**
     * 相册选择图片（最多 multipleNum 张）
     */
    private void selectPictures(FMSPhotoSelect photoSelect) {
        // multipleNum 0 or 1 gives single selection with a maximum of 1. A value of 5 gives
        // multiple selection of up to 5.
        PictureSelector.create(webViewActivity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.getInstance())
                .selectionMode(photoSelect.getMultipleNum() > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .maxSelectNum(Math.max(1, photoSelect.getMultipleNum()))
                .isCompress(true)
                .compressQuality(80)
                .forResult(new ImageResultCallback(this, photoSelect));
    }

    private void takePhoto(FMSPhotoSelect photoSelect) {
        PictureSelector.create(webViewActivity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.getInstance())
                .isCompress(true)
                .compressQuality(80)
                .forResult(new PhotoSelectCallback(this, photoSelect));
    }

    private void takeVideo(FMSVideoSelect videoSelect) {
        PictureSelector.create(webViewActivity)
                .openCamera(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.getInstance())
                .forResult(new VideoResultCallback(this, videoSelect));
    }

    /**
     * 预览文件：params {filePath, extras, fileType: "image"/"video"}，可删除
     */
    private void previewFile(JsonElement params) {
        MediaPreviewBean media = gson.fromJson(params, MediaPreviewBean.class);
        if (media == null || TextUtils.isEmpty(media.getFilePath())) {
            return;
        }
        JsonObject obj = params.getAsJsonObject();
        // A missing fileType means image, and any value other than "video" is previewed as an
        // image.
        String fileType = obj.has("fileType") ? obj.get("fileType").getAsString() : "image";
        if (TextUtils.equals(fileType, "video")) {
            Intent intent = new Intent(webViewActivity, VideoPlayActivity.class);
            intent.putExtra("videoPath", media.getFilePath());
            intent.putExtra("extras", media.getExtras());
            intent.putExtra("is_show_delete", true);
            webViewActivity.startActivity(intent);
        } else {
            List<MediaPreviewBean> list = new ArrayList<>();
            list.add(media);
            PhotoViewPageActivity.start(webViewActivity, "", list, true);
        }
    }

    private void setTitle(FMSTitleBean titleBean) {
        if (!TextUtils.isEmpty(titleBean.getCenterTitle())) {
            webViewActivity.setPageTitle(titleBean.getCenterTitle());
        }
        if (titleBean.isRightActionOn() && !TextUtils.isEmpty(titleBean.getRightText())) {
            webViewActivity.setRightButton(titleBean.getRightText());
        }
    }

    /**
     * 上传文件：params {href, path, triggerParam}，结果 FMSFileUploadResult 回传 uploadFile
     */
    private void uploadFile(JsonElement params) {
        FMSUploadUrlBean urlBean = gson.fromJson(params, FMSUploadUrlBean.class);
        JsonObject obj = params.getAsJsonObject();
        // A missing path becomes "". new File("") is not a file, so the page gets code -1 with
        // "文件不存在".
        String path = obj.has("path") ? obj.get("path").getAsString() : "";
        String triggerParam = triggerParam(params);
        File file = new File(path);
        if (TextUtils.isEmpty(urlBean.getUploadUrl()) || !file.isFile()) {
            native2Web(TYPE_UPLOAD_FILE, uploadResult(triggerParam, file.getName(), -1, "文件不存在", null));
            return;
        }
        // The OkHttp callback runs on a background thread, so answers go through answerUpload to
        // reach the UI thread.
        FileUploader.uploadFile(file, urlBean.getUploadUrl(), UserSession.getInstance().getToken(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answerUpload(uploadResult(triggerParam, file.getName(), -1, "上传失败", null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                FMSFileUploadResult result = null;
                try {
                    // The body is read even on a failed status; only a successful body is parsed.
                    String body = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        result = gson.fromJson(body, FMSFileUploadResult.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Covers a failed status, an unparseable body and a body that parses to null. All
                // of these give code -1 with "上传失败".
                if (result == null) {
                    result = uploadResult(triggerParam, file.getName(), -1, "上传失败", null);
                }
                // The request's triggerParam always overwrites the server's, so the page can match
                // the answer.
                result.setTriggerParam(triggerParam);
                if (TextUtils.isEmpty(result.getName())) {
                    // The local file name is used when the server returned none.
                    result.setName(file.getName());
                }
                answerUpload(result);
            }
        });
    }

    private void answerUpload(FMSFileUploadResult result) {
        // evaluateJavascript must run on the UI thread.
        webViewActivity.runOnUiThread(() -> native2Web(TYPE_UPLOAD_FILE, result));
    }

    private static FMSFileUploadResult uploadResult(String triggerParam, String name, int code, String message, String fileId) {
        FMSFileUploadResult result = new FMSFileUploadResult();
        result.setTriggerParam(triggerParam);
        result.setName(name);
        result.setCode(code);
        result.setMessage(message);
        result.setFileId(fileId);
        return result;
    }

    /**
     * 当前登录信息
     */
    private AuthRes buildAuth() {
        UserSession session = UserSession.getInstance();
        UserInfo user = session.getCurrentUser();
        AuthRes auth = new AuthRes();
        auth.setLoginStatus(session.isLoggedIn());
        // User fields are filled only when logged in. Otherwise only loginStatus false is sent.
        if (session.isLoggedIn()) {
            auth.setUserId(user.getId());
            auth.setAccount(user.getUsername());
            // The true name is preferred; the nickname is used when it is empty.
            auth.setUsername(TextUtils.isEmpty(user.getTrue_name()) ? user.getNickName() : user.getTrue_name());
            auth.setToken(session.getToken());
            AuthRes.UserAttrsBean attrs = new AuthRes.UserAttrsBean();
            attrs.setTenantId(user.getBelongToEnterp());
            auth.setUserAttrs(attrs);
        }
        return auth;
    }

    /**
     * A primitive value is returned as its string and an object or array as its JSON text. An
     * absent value gives "".
     */
    private static String triggerParam(JsonElement params) {
        if (params != null && params.isJsonObject() && params.getAsJsonObject().has("triggerParam")) {
            JsonElement e = params.getAsJsonObject().get("triggerParam");
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return "";
    }

    /**
     * 回传页面：native2Web("{\"type\":type,\"value\":value}")，JSON 文本作为转义后的字符串字面量
     */
    void native2Web(String type, Object value) {
        Web2NativeBean bean = new Web2NativeBean();
        bean.setType(type);
        bean.setValue(value);
        String json = gson.toJson(bean);
        if (webViewActivity.getWebView() != null) {
            // The JSON text is encoded again as a JS string literal, so native2Web receives a
            // string to parse. For example, {"type":"auth"} is passed as "{\"type\":\"auth\"}".
            // The script's return value is ignored.
            webViewActivity.getWebView().evaluateJavascript("javascript:native2Web(" + gson.toJson(json) + ")", value1 -> {
            });
        }
    }
}
