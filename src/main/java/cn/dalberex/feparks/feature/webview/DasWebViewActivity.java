/*
 * Hosts a web page in a Tencent X5 WebView under a custom toolbar, taking the URL, title and share
 * flag from the launching intent's "url", "title" and "share" extras. initViews wires the toolbar
 * buttons to JavaScript calls, and initData loads the URL and installs the chrome client and four
 * JavaScript bridge objects. Native results go back into the page by three routes: file-chooser
 * requests open an image picker whose result answers the pending ValueCallback, date and contacts
 * results are injected through javascript: URLs, and RxBus events are forwarded to native2Web.
 * Back navigation is either handed to the page or uses WebView history before finishing.
 */
package cn.dalberex.feparks.feature.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.BindView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseActivity;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.event.OnDasWebViewCloseEvent;
import cn.dalberex.feparks.feature.member.MemberBean;
import cn.dalberex.feparks.feature.webview.bridge.NavJsInterface;
import cn.dalberex.feparks.feature.webview.bridge.PageJsInterface;
import cn.dalberex.feparks.feature.webview.bridge.WebAppBridge;
import cn.dalberex.feparks.feature.webview.bridge.WebCouponBridge;
import cn.dalberex.feparks.feature.webview.utils.WebProgress;
import cn.dalberex.feparks.feature.webview.utils.X5WebView;
import cn.dalberex.feparks.model.ContactsBean;
import cn.dalberex.feparks.model.fms.FMSFilePreviewBean;
import cn.dalberex.feparks.model.fms.FMSQrScanResult;
import cn.dalberex.feparks.model.fms.Web2NativeBean;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.utils.glide.GlideEngine;
import cn.dalberex.feparks.view.CustomToolbar;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * APP WebView 页面
 */
public class DasWebViewActivity extends BaseActivity {

    /**
     * webview 顶部工具栏
     */
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    /**
     * Shown while page progress is below 100 and hidden once it reaches 100.
     */
    @BindView(R.id.progress_bar)
    WebProgress mProgressBar;

    /**
     * Set to null in onDestroy, which is why the RxBus handlers check it before injecting script.
     */
    @BindView(R.id.webview)
    X5WebView mWebView;

    /**
     * 页面加载对应的 URL
     */
    private String url;

    /**
     * Starts as the intent's "title" extra and is replaced by setPageTitle.
     */
    private String title;

    /**
     * Stays 0 until setMaxSelectNum is called, and with 0 openImageSelector refuses to open the
     * picker.
     */
    private int maxSelectNum;

    /**
     * When true, back presses go to the page's onBackBtnClicked instead of native history.
     */
    private boolean shareEnabled;

    /**
     * 启动该页面的方法
     *
     * @param context 上下文
     * @param url     被加载的 url
     */
    public static void start(Context context, String url, String title) {
        // Delegates with sharing off, so back navigation uses WebView history.
        startWithShare(context, url, title, false);
    }

    /**
     * Unlike createIntent, this adds no FLAG_ACTIVITY_NEW_TASK, so the context passed should
     * normally be an Activity.
     */
    public static void startWithShare(Context context, String url, String title, boolean shareEnabled) {
        Intent intent = new Intent(context, DasWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("share", shareEnabled);
        context.startActivity(intent);
    }

    /**
     * 处理 联系人页面的回调
     *
     * @param data data
     */
    private void handleContactsResult(Intent data) {
        // With no result intent the page's callback is not invoked at all.
        if (data == null) return;

        List<ContactsBean> beans = new ArrayList<>();

        // The selected members are expected as a serialized MemberBean list under "member_select".
        List<MemberBean> memberBeanList = (List<MemberBean>) data.getSerializableExtra("member_select");
        for (MemberBean e : memberBeanList) {
            beans.add(new ContactsBean(e.getTrueName(), e.getPhone()));
        }

        // The JSON array is inlined directly as the script argument, so with two members the page
        // receives contactsSelectCallBack([{…},{…}]) as an array literal.
        String json = new Gson().toJson(beans);
        mWebView.loadUrl("javascript:contactsSelectCallBack(" + json + ")");
    }

    /**
     * Carries the same extras as startWithShare plus NEW_TASK, so the caller may start it from a
     * non-activity context.
     */
    public static Intent createIntent(Context context, String url, String title, boolean needShare) {
        Intent intent = new Intent(context, DasWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("share", needShare);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 处理 图片选择页面的回调
     *
     * @param data data
     */

    private void handleImageResult(Intent data) {
        try {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            List<String> paths = new ArrayList<>();

            Uri[] filePaths = null;
            // An empty selection leaves filePaths null, and the pending callback then receives
            // null, which ends the chooser with nothing selected.
            if (selectList.size() > 0) {
                for (LocalMedia localMedia : selectList) {
                    String path = localMedia.getPath();
                    // On API 29 and above, the picker's Android Q copy path is used instead of the
                    // raw path.
                    if (Build.VERSION.SDK_INT > 28) {
                        path = localMedia.getAndroidQToPath();
                    }

                    // For cropped items the compressed file takes precedence over the crop, so
                    // cropped-and-compressed yields getCompressPath. Uncropped items keep the
                    // original or Q path.
                    if (localMedia.isCut()) {
                        if (localMedia.isCompressed()) {
                            path = localMedia.getCompressPath();
                        } else {
                            path = localMedia.getCutPath();
                        }
                    }

                    paths.add(path);
                }
                filePaths = new Uri[paths.size()];
                for (int i = 0; i < paths.size(); i++) {
                    String path = paths.get(i);
                    filePaths[i] = Uri.fromFile(new File(path));
                }
            }

            // Each callback is cleared after use, so a later chooser request is not answered
            // through a stale callback.
            if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(filePaths);
                filePathCallbacks = null;
            }

            if (filePathCallback != null) {
                // The single-Uri callback only ever receives the first picked file.
                filePathCallback.onReceiveValue(filePaths != null ? filePaths[0] : null);
                filePathCallback = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理 日期页面的回调
     *
     * @param data intent
     */
    private void handleDateResult(Intent data) {
        if (data == null) return;

        // The chosen date reaches the page as epoch milliseconds, e.g.
        // datePickerCallBack(1700000000000).
        Date date = (Date) data.getSerializableExtra("select_date");
        if (date != null) {
            mWebView.loadUrl("javascript:datePickerCallBack(" + date.getTime() + ")");
        }
    }

    /**
     * 初始化 WebView
     */
    private void initWebView() {
        // 加载 URL
        mWebView.loadUrl(url);
        mWebView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // For example, progress 42 shows the bar at 42, and 100 hides it.
                if (i < 100) {
                    mProgressBar.show();
                    mProgressBar.setWebProgress(i);
                } else {
                    mProgressBar.hide();
                }

                super.onProgressChanged(webView, i);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView this activity will answer the callback. The
                // accept types in fileChooserParams are ignored, and the gallery always opens for
                // images.
                filePathCallbacks = filePathCallback;
                openImageSelector(maxSelectNum);
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                // Hook for older WebView versions, which pass a single-Uri callback and expect no
                // return value.
                filePathCallback = valueCallback;
                openImageSelector(maxSelectNum);
            }
        });

        // Each bridge receives this activity and is reachable from page scripts under the quoted
        // global name.
        mWebView.addJavascriptInterface(new PageJsInterface(this), "DasFunctionJsInterface");
        mWebView.addJavascriptInterface(new NavJsInterface(this), "PageInterface");
        mWebView.addJavascriptInterface(new WebCouponBridge(this), "androidJSPayment");
        mWebView.addJavascriptInterface(new WebAppBridge(this), "android");
    }

    /**
     * At most one of each pending callback is kept, and a new chooser request overwrites the old
     * one.
     */
    private ValueCallback<Uri[]> filePathCallbacks;
    private ValueCallback<Uri> filePathCallback;

    public void openImageSelector(int maxSelectNum) {
        // The callback must still be answered, otherwise the WebView will not offer the file
        // chooser again.
        if (maxSelectNum == 0) {
            ToastUtil.showToast("参数错误");
            // 未选择时也需回调，否则页面之后无法再次选择文件
            handleImageResult(null);
            return;
        }

        // 启动选择页面
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.getInstance())
                .maxSelectNum(maxSelectNum)
                .isCompress(true)
                .compressQuality(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public void setPageTitle(String title) {
        this.title = title;
        mToolbar.setTitle(title);
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    /**
     * Shows a text button, but the exact text "分享" is replaced by the share icon instead. Both
     * variants trigger onRightBtnClicked.
     */
    public void setRightButton(String text) {
        mToolbar.getIvRight().setVisibility(View.GONE);
        mToolbar.setTvRight1Visible(true);
        mToolbar.setTvRight1Text(text);
        if (TextUtils.equals(text, "分享")) {
            mToolbar.setTvRight1Visible(false);
            mToolbar.setRightIvResource(R.mipmap.ic_web_share);
        }
    }

    /**
     * Same as setRightButton, but also sets the message count badge on the toolbar.
     */
    public void setRightButtonWithMsg(String text, int msgCount) {
        mToolbar.getIvRight().setVisibility(View.GONE);
        mToolbar.setTvRight1Visible(true);
        mToolbar.setTvRight1Text(text);
        mToolbar.setMsgNum(msgCount);
        if (TextUtils.equals(text, "分享")) {
            mToolbar.setTvRight1Visible(false);
            mToolbar.setRightIvResource(R.mipmap.ic_web_share);
        }
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Uses the title read from the intent extras.
        mToolbar.setTitle(title);
        mToolbar.setIvLeftVisible(true);

        mToolbar.setOnBackClickListener(this::goBack);

        // Both right-hand buttons invoke the same page function, so the page cannot tell which one
        // was tapped.
        mToolbar.getTvRight1().setOnClickListener(v -> mWebView.loadUrl("javascript:onRightBtnClicked()"));
        mToolbar.getIvRight().setOnClickListener(v -> mWebView.loadUrl("javascript:onRightBtnClicked()"));
    }

    @Override
    protected void initData() {
        super.initData();
        // 初始化 webView
        initWebView();
    }

    @Override
    protected void initParams(Bundle bundle) {
        super.initParams(bundle);
        this.url = getIntent().getStringExtra("url");
        this.title = getIntent().getStringExtra("title");
        // Keys match those written by startWithShare and createIntent, and a missing share flag
        // defaults to false.
        this.shareEnabled = getIntent().getBooleanExtra("share", false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_abc_webview;
    }

    @Override
    protected void subscribeEvents() {
        super.subscribeEvents();

        // 接受 FMS 扫码结果
        Disposable disposable = RxBus.getInstance()
                .toObservable(FMSQrScanResult.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fmsQrScanResult -> {
                    // The result is wrapped as type "qrScan" and serialized. Encoding that JSON
                    // again turns it into a JS string literal, e.g.
                    // native2Web("{\"type\":\"qrScan\",…}"), so the page receives text to parse
                    // rather than an object.
                    Web2NativeBean web2NativeBean = new Web2NativeBean();
                    web2NativeBean.setType("qrScan");
                    web2NativeBean.setValue(fmsQrScanResult);

                    String json = new Gson().toJson(web2NativeBean);
                    Log.d("zrjt", json);
                    if (mWebView != null) {
                        mWebView.evaluateJavascript("javascript:native2Web(" + new Gson().toJson(json) + ")", value -> {
                        });
                    }
                });
        // Kept in the base class's mDisposables alongside the other subscription.
        mDisposables.add(disposable);

        // 接受删除文件
        Disposable disposable2 = RxBus.getInstance()
                .toObservable(FMSFilePreviewBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(filePreview -> {
                    // Same double-encoded native2Web path, with type "removeFile" and the file
                    // preview as the value.
                    Web2NativeBean web2NativeBean = new Web2NativeBean();
                    web2NativeBean.setType("removeFile");
                    web2NativeBean.setValue(filePreview);

                    String json = new Gson().toJson(web2NativeBean);
                    Log.d("zrjt", json);
                    if (mWebView != null) {
                        mWebView.evaluateJavascript("javascript:native2Web(" + new Gson().toJson(json) + ")", value -> {
                        });
                    }
                });
        mDisposables.add(disposable2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Umeng share SDK first, so share callbacks still arrive
        // whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            handleImageResult(data);
        } else if (requestCode == 1) {
            handleDateResult(data);
        } else if (requestCode == 2) {
            handleContactsResult(data);
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Deletes the picture selector's cache directory, including any compressed or cropped
        // copies handed to the page.
        PictureFileUtils.deleteAllCacheDirFile(this);
        if (mWebView != null) {
            // The WebView is detached from its parent and emptied before destroy, then nulled so
            // later handlers skip it.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.removeAllViews();

            mWebView.destroy();
            mWebView = null;
        }

        // Tells RxBus subscribers that this web page has closed.
        RxBus.getInstance().post(new OnDasWebViewCloseEvent());
    }

    public CustomToolbar getToolbar() {
        return mToolbar;
    }

    public X5WebView getWebView() {
        return mWebView;
    }

    public void goBack() {
        // In share mode the activity never finishes here by itself, and the page's
        // onBackBtnClicked decides what happens.
        if (shareEnabled) {
            mWebView.loadUrl("javascript:onBackBtnClicked()");
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }
}
