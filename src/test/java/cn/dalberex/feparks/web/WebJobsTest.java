/*
 * Exercises the web page screen that home tile 507 opens with the visitor page URL, reaching into
 * it through the JavaScript interfaces the activity registered on its WebView, found by name with
 * bridge. Messages to the page are read back from the shadow WebView in two forms. Callbacks made
 * by loading a javascript: URL show up in getLastLoadedUrl, while native2Web answers are evaluated
 * scripts whose single string literal native2Web() unwraps. Pickers, permission prompts and child
 * screens are driven through Robolectric's started-activity queue, receiveResult and the picture
 * library's result listener, so each test consumes started intents in the order the page produced
 * them. Files given to the page are written into the activity's cache directory by file and
 * wrapped as picked items by media.
 */
package cn.dalberex.feparks.web;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.permission.PermissionRequester;
import cn.dalberex.feparks.event.ScanResultBeanEvent;
import cn.dalberex.feparks.feature.member.MemberBean;
import cn.dalberex.feparks.feature.member.MemberSelectActivity;
import cn.dalberex.feparks.feature.meeting.time.TimeSelectActivity;
import cn.dalberex.feparks.feature.photo.PhotoViewPageActivity;
import cn.dalberex.feparks.feature.scan.DasScanActivity;
import cn.dalberex.feparks.feature.video.VideoPlayActivity;
import cn.dalberex.feparks.feature.webview.DasWebViewActivity;
import cn.dalberex.feparks.feature.webview.bridge.NavJsInterface;
import cn.dalberex.feparks.feature.webview.bridge.PageJsInterface;
import cn.dalberex.feparks.feature.webview.bridge.WebAppBridge;
import cn.dalberex.feparks.feature.webview.bridge.WebCouponBridge;
import cn.dalberex.feparks.feature.webview.utils.WebProgress;
import cn.dalberex.feparks.view.dialog.ShareDialog;

import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs W1-W4: a web page opened from a home tile (url case), its JS bridges, sharing, scanning and the photo viewer. */
public class WebJobsTest extends WebScreens {

    /**
     * Set by openPage; every helper reaches the WebView through it.
     */
    private DasWebViewActivity page;
    /**
     * The logged-in user returned by openPage, compared with what the bridge reports.
     */
    private cn.dalberex.feparks.db.bean.UserInfo user;

    /** The visitor page as its home tile opens it, for a logged-in user. */
    private DasWebViewActivity openPage() {
        user = loginAs("zhangsan");
        page = openTile("507", server.url() + "page/visitor.html", DasWebViewActivity.class);
        return page;
    }

    private ShadowWebView web() {
        // getWebView returns a wrapper; its view is the real WebView, whose shadow records loads,
        // evaluated scripts and registered interfaces.
        return shadowOf((WebView) page.getWebView().getView());
    }

    @SuppressWarnings("unchecked")
    private <T> T bridge(String name) {
        // The cast is unchecked: the caller's target type has to match the interface registered
        // under that name, or a ClassCastException is thrown at the assignment.
        return (T) web().getJavascriptInterface(name);
    }

    /** What the app last sent to the page through native2Web: the string the page reads from the script's literal. */
    private String native2Web() {
        String js = web().getLastEvaluatedJavascript();
        // The value is null until a script has been evaluated, which keeps waitForNative2Web
        // polling instead of failing.
        if (js == null) {
            return null;
        }
        // The javascript:native2Web( ... ) wrapper is stripped and its argument is read as a
        // string literal. Lenient mode also accepts single quotes, so
        // javascript:native2Web('{"a":1}') yields {"a":1}.
        JsonReader literal = new JsonReader(new StringReader(js.replaceFirst("^javascript:native2Web\\((.*)\\)$", "$1")));
        literal.setLenient(true);
        try {
            return literal.nextString();
        } catch (IOException e) {
            // A literal that cannot be read fails the test with the whole script as the message.
            throw new AssertionError(js, e);
        }
    }

    private void waitForNative2Web(String json) {
        waitFor(() -> json.equals(native2Web()));
    }

    private static void grant(String... permissions) {
        // Permissions are granted on the application's shadow so that the activity's later
        // permission checks pass without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static LocalMedia media(File file, int mimeType, String mime) {
        // Every path field of the picked item points at the same file and the item is marked
        // compressed, so whichever path the screen reads, it gets this file. The size is the
        // file's length, for example 2 for "aa".
        LocalMedia m = new LocalMedia(file.getPath(), 0, mimeType, mime);
        m.setAndroidQToPath(file.getPath());
        m.setCompressed(true);
        m.setCompressPath(file.getPath());
        m.setSize(file.length());
        return m;
    }

    private File file(String name, String content) throws Exception {
        // Files go into the page's cache directory as UTF-8, so n ASCII characters give n bytes,
        // which the size values in later answers depend on.
        File f = new File(page.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return f;
    }

    @Test
    public void w1_webPageTitleProgressBackAndRightButton() {
        openPage();
        assertEquals(server.url() + "page/visitor.html", web().getLastLoadedUrl());
        WebProgress progress = page.findViewById(R.id.progress_bar);
        // The chrome client is called directly: progress 40 shows the bar at 40, and 100 hides it.
        web().getWebChromeClient().onProgressChanged((WebView) page.getWebView().getView(), 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        web().getWebChromeClient().onProgressChanged((WebView) page.getWebView().getView(), 100);
        assertEquals(View.GONE, progress.getVisibility());

        NavJsInterface nav = bridge("PageInterface");
        nav.setNavTitle("访客邀约");
        assertEquals("访客邀约", text(page, R.id.tv_title_toolbar));
        // The JSON form puts the title on the right text button, and with hasNoRead 2 the message
        // badge shows. The plain string form below switches to the icon button and hides the text
        // button.
        nav.setNavRightTitle("{\"params\":{\"title\":\"记录\",\"hasNoRead\":2}}");
        assertEquals("记录", text(page, R.id.tv_right_1_toolbar));
        assertEquals(View.VISIBLE, page.findViewById(R.id.msg_toolbar).getVisibility());
        click(page, R.id.tv_right_1_toolbar);
        // The right button reports to the page by loading a javascript: URL rather than by
        // evaluating a script.
        assertEquals("javascript:onRightBtnClicked()", web().getLastLoadedUrl());
        nav.setNavRightTitle("分享");
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_right_toolbar).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_right_1_toolbar).getVisibility());
        nav.openPage(server.url() + "page/repair.html");
        // openPage on the nav bridge starts a new web screen, with the given URL in its url extra.
        assertEquals(server.url() + "page/repair.html", started(page, DasWebViewActivity.class).getStringExtra("url"));

        // back: in the page's history, then to the page when it took over back, else closes
        web().setCanGoBack(true);
        // Back follows an order. With history, the WebView goes back once. With back taken over by
        // the page, onBackBtnClicked is called instead. With neither, the left toolbar button
        // finishes the screen.
        page.onBackPressed();
        assertEquals(1, web().getGoBackInvocations());
        PageJsInterface js = bridge("DasFunctionJsInterface");
        js.switchClientBackEnable("{\"enable\":false}");
        page.onBackPressed();
        assertEquals("javascript:onBackBtnClicked()", web().getLastLoadedUrl());
        js.switchClientBackEnable("{\"enable\":true}");
        web().setCanGoBack(false);
        click(page, R.id.iv_left_toolbar);
        assertTrue(page.isFinishing());
    }

    @Test
    public void w1_pageBridgeDoesItsWork() throws Exception {
        openPage();
        PageJsInterface js = bridge("DasFunctionJsInterface");
        assertEquals(user.getToken(), js.getUserToken());
        // The non-empty check keeps the equality above from passing on two empty strings.
        assertFalse(user.getToken().isEmpty());
        assertTrue(js.getUserInfo().contains("\"username\":\"zhangsan\""));
        js.showToast("已提交");
        assertEquals("已提交", toast());
        js.showLoading();
        // Both checks read the latest dialog, so showing and hiding have to act on the same dialog
        // instance.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        js.hideLoading();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        js.callPhoneFromClient("02100000000");
        Intent dial = shadowOf(page).getNextStartedActivity();
        // The bridge starts an ACTION_DIAL intent with a tel: URI built from the number.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02100000000", dial.getDataString());

        // contacts: picked in MemberSelectActivity, handed to contactsSelectCallBack
        grant(Manifest.permission.READ_CONTACTS);
        js.selectContactsFromClient();
        // the dial above stays last in the started list until the permission reply starts the picker
        waitFor(() -> shadowOf(page).peekNextStartedActivityForResult().intent.getComponent() != null);
        // The picker is started for a result with system_contact set. Its member_select list comes
        // back to the page as a JSON array of name and phone through contactsSelectCallBack.
        Intent members = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MemberSelectActivity.class.getName(), members.getComponent().getClassName());
        assertTrue(members.getBooleanExtra("system_contact", false));
        shadowOf(page).receiveResult(members, Activity.RESULT_OK, new Intent().putExtra("member_select",
                new ArrayList<>(Collections.singletonList(new MemberBean("u9", "李雷", "13900000009")))));
        assertEquals("javascript:contactsSelectCallBack([{\"name\":\"李雷\",\"phone\":\"13900000009\"}])", web().getLastLoadedUrl());

        // images: the page asks, opens its file input, gets the picked files
        List<Uri[]> chosen = new ArrayList<>();
        // A file chooser opened before any image request is refused: a toast is shown and the
        // callback receives null.
        web().getWebChromeClient().onShowFileChooser((WebView) page.getWebView().getView(), chosen::add, null);
        assertEquals("参数错误", toast());
        assertNull(chosen.remove(0));
        js.selectImageFromClient(2);
        // The image request asks for two permissions; the reply is then fed in by hand with both
        // denied.
        waitFor(() -> shadowOf(page).getLastRequestedPermission() != null);
        int dialogs = ShadowDialog.getShownDialogs().size();
        page.onRequestPermissionsResult(PermissionRequester.REQUEST_CODE, shadowOf(page).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        settle();
        // Two denials together have to raise exactly one more dialog, not one for each permission.
        assertEquals("both refused: one answer", dialogs + 1, ShadowDialog.getShownDialogs().size());
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        js.selectImageFromClient(2);
        // Once both permissions are granted, the page is told through onImageSelect, and the next
        // chooser call launches the gallery, whose picks come back as file URIs.
        waitFor(() -> "javascript:onImageSelect()".equals(web().getLastLoadedUrl()));
        web().getWebChromeClient().onShowFileChooser((WebView) page.getWebView().getView(), chosen::add, null);
        Intent gallery = shadowOf(page).getNextStartedActivityForResult().intent;
        File photo = file("a.jpg", "jpeg");
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(
                new ArrayList<>(Collections.singletonList(media(photo, PictureMimeType.ofImage(), "image/jpeg")))));
        assertArrayEquals(new Uri[]{Uri.fromFile(photo)}, chosen.get(0));

        // Collects the token-change events posted while listening; one invalid-token report has to
        // post exactly one.
        List<cn.dalberex.feparks.event.TokenChangeEvent> expired = listen(cn.dalberex.feparks.event.TokenChangeEvent.class);
        js.onUserTokenInvalid("601", "登录已过期");
        assertEquals(1, expired.size());
        js.onPageFinish();
        assertTrue(page.isFinishing());
    }

    @Test
    public void w1_appBridgeAnswersThePage() throws Exception {
        openPage();
        WebAppBridge app = bridge("android");
        // A single setTitle message sets both the centre title and the right text.
        app.web2Native("{\"type\":\"setTitle\",\"params\":{\"centerTitle\":\"巡检\",\"rightText\":\"提交\",\"rightActionOn\":true}}");
        assertEquals("巡检", text(page, R.id.tv_title_toolbar));
        assertEquals("提交", text(page, R.id.tv_right_1_toolbar));
        app.web2Native("{\"type\":\"loading\",\"params\":{\"switch\":true,\"tips\":\"加载中\"}}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.web2Native("{\"type\":\"loading\",\"params\":{\"switch\":false}}");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        app.web2Native("{\"type\":\"auth\"}");
        // The auth answer starts with the user id and account and ends with loginStatus; only the
        // two ends are checked.
        assertTrue(native2Web(), native2Web().startsWith("{\"type\":\"auth\",\"value\":{\"userId\":\"u1001\",\"account\":\"zhangsan\""));
        assertTrue(native2Web().endsWith("\"loginStatus\":true}}"));

        // gallery (several), camera photo and camera video: the picked files go back with the trigger
        File a = file("a.jpg", "aa");
        File b = file("b.jpg", "bbb");
        // Each picking request opens the picture library screen, and pick() delivers the files
        // through its listener. The answer echoes triggerParam with each file's name, path and
        // byte size: an array for pictures, a single object for camera results.
        app.web2Native("{\"type\":\"pictures\",\"params\":{\"multipleNum\":3,\"triggerParam\":\"p1\"}}");
        pick(Arrays.asList(media(a, PictureMimeType.ofImage(), "image/jpeg"), media(b, PictureMimeType.ofImage(), "image/jpeg")));
        assertEquals("{\"type\":\"pictures\",\"value\":{\"triggerParam\":\"p1\",\"result\":[{\"name\":\"a.jpg\",\"path\":\""
                + a.getPath() + "\",\"size\":2},{\"name\":\"b.jpg\",\"path\":\"" + b.getPath() + "\",\"size\":3}]}}", native2Web());
        app.web2Native("{\"type\":\"cameraPhoto\",\"params\":{\"triggerParam\":\"p2\"}}");
        pick(Collections.singletonList(media(a, PictureMimeType.ofImage(), "image/jpeg")));
        assertEquals("{\"type\":\"cameraPhoto\",\"value\":{\"triggerParam\":\"p2\",\"result\":{\"name\":\"a.jpg\",\"path\":\""
                + a.getPath() + "\",\"size\":2}}}", native2Web());
        File v = file("v.mp4", "video");
        app.web2Native("{\"type\":\"cameraVideo\",\"params\":{\"triggerParam\":\"p3\"}}");
        LocalMedia video = media(v, PictureMimeType.ofVideo(), "video/mp4");
        // The video item also gets its real path set, alongside the fields media() fills.
        video.setRealPath(v.getPath());
        pick(Collections.singletonList(video));
        assertEquals("{\"type\":\"cameraVideo\",\"value\":{\"triggerParam\":\"p3\",\"result\":{\"name\":\"v.mp4\",\"path\":\""
                + v.getPath() + "\",\"size\":5}}}", native2Web());

        // upload to the href the page names, with the user's token
        app.web2Native("{\"type\":\"uploadFile\",\"params\":{\"href\":\"" + server.url() + "fms/upload\",\"path\":\""
                + a.getPath() + "\",\"triggerParam\":\"u1\"}}");
        waitFor(() -> native2Web().contains("uploadFile"));
        // The upload store holds only this file so far, so its first key is the id the server gave
        // it.
        String fileId = server.store().uploads().keySet().iterator().next();
        assertEquals("{\"type\":\"uploadFile\",\"value\":{\"triggerParam\":\"u1\",\"fileId\":\"" + fileId
                + "\",\"message\":\"上传成功\",\"name\":\"a.jpg\",\"code\":0}}", native2Web());
        // The server received the file's bytes unchanged.
        assertEquals("aa", new String(server.store().uploads().get(fileId), StandardCharsets.UTF_8));
        app.web2Native("{\"type\":\"uploadFile\",\"params\":{\"href\":\"" + server.url() + "fms/upload\",\"path\":\""
                + a.getPath() + "\",\"triggerParam\":{\"row\":2}}}");
        waitFor(() -> native2Web().contains("row"));
        // A triggerParam given as a JSON object comes back as a string that holds that JSON, not
        // as a nested object.
        assertEquals("{\"row\":2}", JsonParser.parseString(native2Web()).getAsJsonObject().getAsJsonObject("value")
                .get("triggerParam").getAsString());

        // preview a video with delete: the page gets removeFile
        app.web2Native("{\"type\":\"previewFile\",\"params\":{\"fileType\":\"video\",\"filePath\":\"" + v.getPath() + "\",\"extras\":\"f9\"}}");
        // Previewing a video opens the player; deleting there sends removeFile to the page, with
        // extras as its triggerParam.
        VideoPlayActivity player = next(page, VideoPlayActivity.class);
        click(player, R.id.tv_delete);
        waitForNative2Web("{\"type\":\"removeFile\",\"value\":{\"triggerParam\":\"f9\"}}");
    }

    /** The device's picker / camera hands back these files to the screen that PictureSelector opened. */
    private void pick(List<LocalMedia> picked) {
        // This takes the next started activity, so an earlier started intent that was never
        // consumed would be taken here and fail the class check.
        Intent selector = shadowOf(page).getNextStartedActivity();
        assertTrue(selector.getComponent().getClassName().startsWith("com.luck.picture.lib.PictureSelector"));
        // The files go through the library's static result listener, which the screen set when it
        // opened the picker.
        com.luck.picture.lib.config.PictureSelectionConfig.listener.onResult(new ArrayList<>(picked));
    }

    @Test
    public void w1_couponBridgeTellsEveryPageThePayResult() {
        openPage();
        WebCouponBridge coupon = bridge("androidJSPayment");
        // The numbers reach the page unchanged, in a payResult message.
        coupon.payResult(1, 2);
        waitForNative2Web("{\"type\":\"payResult\",\"value\":{\"payResult\":1,\"paymentType\":2}}");
    }

    @Test
    public void w2_shareToWeChat() {
        openPage();
        PageJsInterface js = bridge("DasFunctionJsInterface");
        js.shareToPlatform("{\"url\":\"" + server.url() + "page/visitor.html\",\"title\":\"访客邀约\",\"icon\":\""
                + server.url() + "img/fn-507.png\",\"describe\":\"邀请访客\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        RecyclerView list = dialog.findViewById(R.id.rv_share_list);
        // The share list needs a layout pass before its holders exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 400);
        // Position 1 only shows a toast; position 0 shares, closes the dialog and shows the
        // success toast.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("敬请期待", toast());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitForToast("分享成功");
        assertFalse(dialog.isShowing());
        ShareAction shared = ShareAction.getLastShare();
        assertEquals(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals(server.url() + "page/visitor.html", shared.getMedia().toUrl());
        assertEquals("访客邀约", shared.getMedia().getTitle());
    }

    @Test
    public void w3_scanQrCodeForThePageAndForTheMap() throws Exception {
        openPage();
        WebAppBridge app = bridge("android");
        app.web2Native("{\"type\":\"qrScan\",\"params\":{\"triggerParam\":\"s1\"}}");
        DasScanActivity scan = next(page, DasScanActivity.class);
        assertEquals("扫码", text(scan, R.id.tv_title_toolbar));
        click(scan, R.id.tv_flash_light);
        assertEquals("关闭闪光灯", text(scan, R.id.tv_flash_light));
        // An empty decode counts as no code: a toast appears and the scanner stays open.
        scan.onScanQRCodeSuccess("");
        assertEquals("未发现二维码", toast());
        assertFalse(scan.isFinishing());
        // the camera decodes a code
        scan.onScanQRCodeSuccess("ROOM-1201");
        // A decoded code finishes the scanner and sends the text to the page with the request's
        // triggerParam.
        assertTrue(scan.isFinishing());
        waitForNative2Web("{\"type\":\"qrScan\",\"value\":{\"result\":\"ROOM-1201\",\"triggerParam\":\"s1\"}}");

        // building control (type 1): a picture from the album, decoded into the area change
        List<ScanResultBeanEvent> events = listen(ScanResultBeanEvent.class);
        // Type 1 sends its result as a ScanResultBeanEvent instead of to the page.
        DasScanActivity.start(page, 1);
        DasScanActivity mapScan = next(page, DasScanActivity.class);
        // The right toolbar button opens the album for a result.
        click(mapScan, R.id.tv_right_1_toolbar);
        Intent album = shadowOf(mapScan).getNextStartedActivityForResult().intent;
        // A real 300 by 300 QR image of a changeArea message is drawn, black for set modules and
        // white otherwise, so the scanner's own decoding runs on it.
        BitMatrix m = new QRCodeWriter().encode("{\"type\":\"changeArea\",\"value\":\"F10-A\"}", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap qr = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                qr.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File png = new File(mapScan.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the decoder sees exactly the black and white pixels that were
            // drawn.
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(mapScan).receiveResult(album, Activity.RESULT_OK, PictureSelector.putIntentResult(
                new ArrayList<>(Collections.singletonList(media(png, PictureMimeType.ofImage(), "image/png")))));
        waitFor(() -> !events.isEmpty());
        assertEquals("changeArea", events.get(0).getType());
        assertEquals("F10-A", events.get(0).getResult());
        // The decoded message is split into the event's type and result, and the scanner finishes.
        assertTrue(mapScan.isFinishing());
    }

    @Test
    public void w4_photoViewerWithDelete() throws Exception {
        openPage();
        File a = file("a.jpg", "aa");
        WebAppBridge app = bridge("android");
        app.web2Native("{\"type\":\"previewFile\",\"params\":{\"fileType\":\"image\",\"filePath\":\"" + a.getPath() + "\",\"extras\":\"f1\"}}");
        PhotoViewPageActivity viewer = next(page, PhotoViewPageActivity.class);
        // A single image shows the counter 1/1; the right button deletes, which finishes the
        // viewer and sends removeFile with extras f1 as triggerParam.
        assertEquals("1/1", text(viewer, R.id.tv_title_toolbar));
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) viewer.findViewById(R.id.viewpager)).getAdapter().getCount());
        click(viewer, R.id.iv_right_toolbar);
        assertTrue(viewer.isFinishing());
        waitForNative2Web("{\"type\":\"removeFile\",\"value\":{\"triggerParam\":\"f1\"}}");

        // several pictures with a title (as the Mine tab opens the avatar): the title stays, no delete
        List<cn.dalberex.feparks.model.MediaPreviewBean> list = new ArrayList<>();
        for (String path : new String[]{"x.jpg", "y.jpg"}) {
            cn.dalberex.feparks.model.MediaPreviewBean bean = new cn.dalberex.feparks.model.MediaPreviewBean();
            bean.setFilePath(path);
            list.add(bean);
        }
        // With a title, the title replaces the position counter, and with false the delete button
        // is hidden. With an empty title the counter shows, reading 2/2 after moving to the second
        // of two pictures.
        PhotoViewPageActivity.start(page, "个人头像", list, false);
        PhotoViewPageActivity titled = next(page, PhotoViewPageActivity.class);
        ((androidx.viewpager.widget.ViewPager) titled.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals("个人头像", text(titled, R.id.tv_title_toolbar));
        assertEquals(View.GONE, titled.findViewById(R.id.iv_right_toolbar).getVisibility());
        PhotoViewPageActivity.start(page, "", list, false);
        PhotoViewPageActivity counted = next(page, PhotoViewPageActivity.class);
        ((androidx.viewpager.widget.ViewPager) counted.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals("2/2", text(counted, R.id.tv_title_toolbar));
    }

    @Test
    public void openKeyIsBase64OfTheUsersKey() {
        openPage();
        PageJsInterface js = bridge("DasFunctionJsInterface");
        // The open key is a JSON object encoded as Base64 without line wraps. The username and
        // openId keys appear only while a user is stored, so after deleteAll they are left out.
        String key = new String(Base64.decode(js.getOpenKey(), Base64.NO_WRAP), StandardCharsets.UTF_8);
        assertEquals("{\"encodeType\":\"0\",\"username\":\"zhangsan\",\"password\":\"\",\"openId\":\"u1001\",\"parkscode\":\"\",\"private_userid\":\"\"}", key);
        assertFalse(js.getOpenKey().contains("\n"));
        NavJsInterface nav = bridge("PageInterface");
        // Both bridges return the same key.
        assertEquals(js.getOpenKey(), nav.getOpenKey());
        cn.dalberex.feparks.db.UserDbManager.getInstance().deleteAll();
        assertEquals("{\"encodeType\":\"0\",\"password\":\"\",\"parkscode\":\"\",\"private_userid\":\"\"}",
                new String(Base64.decode(nav.getOpenKey(), Base64.NO_WRAP), StandardCharsets.UTF_8));
    }

    @Test
    public void timeRangeAndShareJsonChecks() {
        openPage();
        PageJsInterface js = bridge("DasFunctionJsInterface");
        // Empty and non-numeric ranges are refused with different toasts and must not start the
        // time picker; the loop below drains every intent started for a result to check this.
        js.selectTimeFromClient("");
        assertEquals("时间范围不能为空", toast());
        js.selectTimeFromClient("7天");
        assertEquals("时间范围格式错误", toast());
        for (ShadowActivity.IntentForResult i = shadowOf(page).getNextStartedActivityForResult(); i != null;
             i = shadowOf(page).getNextStartedActivityForResult()) {
            assertFalse(TimeSelectActivity.class.getName().equals(i.intent.getComponent().getClassName()));
        }
        js.selectTimeFromClient("7");
        // A numeric range opens the picker with it as select_range. The chosen date comes back to
        // datePickerCallBack as epoch milliseconds, here 1700000000000.
        Intent time = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(TimeSelectActivity.class.getName(), time.getComponent().getClassName());
        assertEquals(7, time.getIntExtra("select_range", 0));
        Date day = new Date(1_700_000_000_000L);
        shadowOf(page).receiveResult(time, Activity.RESULT_OK, new Intent().putExtra("select_date", day));
        assertEquals("javascript:datePickerCallBack(1700000000000)", web().getLastLoadedUrl());

        // malformed share JSON: nothing is shown and the page stays
        ShadowDialog.reset();
        js.shareToPlatform("{not json");
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(page.isFinishing());
        ShadowToast.reset();
    }
}
