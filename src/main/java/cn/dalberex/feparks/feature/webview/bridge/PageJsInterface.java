/*
 * Exposes native services to page JavaScript through the hosting DasWebViewActivity.
 * JavascriptInterface methods run on a WebView background thread, so methods that touch the UI
 * post their work with runOnUiThread, while the getters return their value synchronously to the
 * calling script. Pickers launched here report back through the activity's activity results under
 * request codes 1 and 2. Image selection only secures permissions and then hands control back to
 * the page by calling onImageSelect().
 */
package cn.dalberex.feparks.feature.webview.bridge;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.dalberex.feparks.base.permission.PermissionRequester;
import cn.dalberex.feparks.feature.meeting.time.TimeSelectActivity;
import cn.dalberex.feparks.feature.member.MemberSelectActivity;
import cn.dalberex.feparks.feature.webview.DasWebViewActivity;
import cn.dalberex.feparks.feature.webview.OpenKeyCodec;
import cn.dalberex.feparks.model.ShareBean;
import cn.dalberex.feparks.model.WebViewBackEnableBean;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.utils.PermissionUtils;
import cn.dalberex.feparks.utils.SystemUtil;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.dialog.ShareDialog;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PageJsInterface {

    private DasWebViewActivity activity;

    public PageJsInterface(DasWebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void selectImageFromClient(int maxNum) {
        activity.runOnUiThread(() -> {
            // The limit is stored on the activity before the permission request, so it is set even
            // when permission is refused.
            activity.setMaxSelectNum(maxNum);
            PermissionRequester permissionRequester = new PermissionRequester(activity);
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            Disposable disposable = permissionRequester.requestEachCombined(permissions)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(permissionResult -> {
                        // The page's onImageSelect() runs only after the combined permission
                        // result is granted. Loading a javascript: URL executes it in the current
                        // page.
                        if (permissionResult.granted) {//允许
                            activity.getWebView().loadUrl("javascript:onImageSelect()");
                        } else {
                            // After a refusal, a false rationale flag means the system will not
                            // prompt again, so a dialog is shown instead. A refusal where a
                            // rationale could still be shown does nothing.
                            if (!permissionResult.shouldShowRequestPermissionRationale) {
                                PermissionUtils.getInstance(activity).showPermissionDialog(permissions, true);
                            }
                        }
                    });
            // The subscription is kept in the activity's mDisposables so it can be disposed with
            // the activity's other subscriptions.
            activity.mDisposables.add(disposable);
        });
    }

    @JavascriptInterface
    public void selectContactsFromClient() {
        activity.runOnUiThread(() -> {
            String[] permissions = {Manifest.permission.READ_CONTACTS};
            Disposable disposable = activity.rxPermissions.requestEach(permissions)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(permissionResult -> {
                        if (permissionResult.granted) {//允许
                            Intent intent = new Intent(activity, MemberSelectActivity.class);
                            intent.putExtra("system_contact", true);
                            // Request code 2 separates the contact result from the time picker's
                            // request code 1.
                            activity.startActivityForResult(intent, 2);
                        } else {
                            if (!permissionResult.shouldShowRequestPermissionRationale) {
                                PermissionUtils.getInstance(activity).showPermissionDialog(permissions, true);
                            }
                        }
                    });
            activity.mDisposables.add(disposable);
        });
    }

    @JavascriptInterface
    public String getUserToken() {
        // Runs on the bridge thread and returns the token straight to the calling script.
        return UserSession.getInstance().getToken();
    }

    @JavascriptInterface
    public void onUserTokenInvalid(String errorCode, String errorMsg) {
        UserSession.getInstance().handleAuthError(errorCode, errorMsg);
    }

    @JavascriptInterface
    public String getUserInfo() {
        // Serialised with Gson; a null current user yields the string "null".
        return new Gson().toJson(UserSession.getInstance().getCurrentUser());
    }

    @JavascriptInterface
    public void onPageFinish() {
        // finish is posted because it must run on the UI thread.
        activity.runOnUiThread(() -> activity.finish());
    }

    @JavascriptInterface
    public String getOpenKey() {
        return OpenKeyCodec.encodeOpenKey();
    }

    @JavascriptInterface
    public void shareToPlatform(String shareJson) {
        activity.runOnUiThread(() -> {
            try {
                ShareBean shareBean = new Gson().fromJson(shareJson, ShareBean.class);
                new ShareDialog(activity, shareBean).showDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @JavascriptInterface
    public void selectTimeFromClient(String range) {
        activity.runOnUiThread(() -> {
            // An empty range, or any text with a non-digit such as "-5" or "1.5", is rejected with
            // a toast before parsing. A value like "30" passes and is sent as the int 30.
            if (TextUtils.isEmpty(range)) {
                ToastUtil.showToast("时间范围不能为空");
                return;
            }
            if (!TextUtils.isDigitsOnly(range)) {
                ToastUtil.showToast("时间范围格式错误");
                return;
            }
            Intent intent = new Intent(activity, TimeSelectActivity.class);
            intent.putExtra("select_range", Integer.parseInt(range));
            // Request code 1 marks the time picker's result in the activity.
            activity.startActivityForResult(intent, 1);
        });

    }

    @JavascriptInterface
    public void callPhoneFromClient(String phone) {
        activity.runOnUiThread(() -> {
            SystemUtil.dial(activity, phone);
        });
    }

    @JavascriptInterface
    public void switchClientBackEnable(String enable) {
        activity.runOnUiThread(() -> {
            try {
                WebViewBackEnableBean backEnableBean = new Gson().fromJson(enable, WebViewBackEnableBean.class);
                // The page's flag is inverted before it reaches setShareEnabled, so an enable
                // value of true turns sharing off. Malformed JSON, or null input leaving the bean
                // null, ends in the catch and changes nothing.
                activity.setShareEnabled(!backEnableBean.isEnable());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @JavascriptInterface
    public void showLoading() {
        try {
            activity.runOnUiThread(() -> activity.showLoadingDialog());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void hideLoading() {
        try {
            activity.runOnUiThread(() -> {
                activity.dismissLoadingDialog();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showToast(String msg) {
        try {
            activity.runOnUiThread(() -> ToastUtil.showToast(msg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
