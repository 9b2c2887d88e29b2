/*
 * Exercises the Mine tab and the profile screens it leads to, for seeded accounts, by logging in,
 * opening the tab and tapping rows. Each edit is checked against the toast, the user in
 * UserSession, the server store's JSON for that account and, where shown, the profile row. Pickers
 * are driven through their own wheel views, and the area picker through a dispatched swipe. In the
 * avatar flow, the gallery's answer is delivered as an activity result carrying a LocalMedia whose
 * crop and compress paths point at a file written to the cache.
 */
package cn.dalberex.feparks.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.MainActivity;
import cn.dalberex.feparks.R;
import cn.dalberex.feparks.db.bean.UserInfo;
import cn.dalberex.feparks.feature.mine.adapter.UserInfoAdapter;
import cn.dalberex.feparks.feature.mine.bindphone.BindPhoneActivity;
import cn.dalberex.feparks.feature.mine.enterprise.EnterpriseActivity;
import cn.dalberex.feparks.feature.mine.modify.ModifyUserNameActivity;
import cn.dalberex.feparks.feature.mine.modify.UserInfoActivity;
import cn.dalberex.feparks.feature.photo.PhotoViewPageActivity;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.utils.AppPrefs;
import cn.dalberex.feparks.view.dialog.AreaPickerDialog;

import com.contrarywind.view.WheelView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A5-A12: the Mine tab, the user's own info, phone and area binding, enterprise certification. */
public class MineJobsTest extends AccountTest {

    /**
     * Assigned by userInfoOf or directly in a test; menu() reads it, so it must be set before
     * menu() is called.
     */
    private MainActivity main;

    private RecyclerView menu() {
        return mine(main).getView().findViewById(R.id.rv_mine);
    }

    /** "个人信息" as the Mine tab opens it for the given seeded user. */
    private UserInfoActivity userInfoOf(String account) {
        // Row 0 of the menu leads to the profile screen once a user is logged in.
        loginAs(account);
        main = openMineTab();
        clickRow(menu(), 0);
        return next(main, UserInfoActivity.class);
    }

    private static RecyclerView rows(Activity info) {
        return info.findViewById(R.id.rv_user_info);
    }

    /**
     * Reads the value from the adapter's data: row 3 is gender, 4 birthday, 5 phone and 6 area.
     */
    private static String row(Activity info, int pos) {
        return ((UserInfoAdapter) rows(info).getAdapter()).getData().get(pos).getValue();
    }

    /**
     * The value stored on the server for that account and key, as a string.
     */
    private static String serverUser(String account, String key) {
        return server.store().user(account).get(key).getAsString();
    }

    private static UserInfo me() {
        return UserSession.getInstance().getCurrentUser();
    }

    private static void waitForToast(String expected) {
        waitFor(() -> expected.equals(toast()));
    }

    @Test
    public void a5_headerAndMenuOfTheMineTab() {
        loginAs("zhangsan");
        // The nickname is changed on the server after login, so the header shows it only once the
        // tab has fetched the profile again; waitFor holds until then.
        server.store().user("zhangsan").addProperty("nickName", "三哥");
        main = openMineTab();
        View tab = mine(main).getView();
        waitFor(() -> "三哥".equals(text(tab, R.id.tv_name)));
        assertEquals("账号：E1001", text(tab, R.id.tv_account));
        // Row 2 answers with a "not open yet" toast, row 1 starts EnterpriseActivity, and a
        // logged-in avatar tap opens the photo viewer.
        clickRow(menu(), 2);
        assertEquals("功能暂未开放", toast());
        clickRow(menu(), 1);
        started(main, EnterpriseActivity.class);
        click(tab.findViewById(R.id.file_headIcon));
        started(main, PhotoViewPageActivity.class);
    }

    @Test
    public void a6_editAvatar() throws IOException {
        // Storage and camera permissions are granted up front; the album option then starts the
        // picture selector's activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        UserInfoActivity info = userInfoOf("zhangsan");
        clickRow(rows(info), 0);
        click(dialogWith(R.id.qstv_album).findViewById(R.id.qstv_album));
        Intent picker = started(info, com.luck.picture.lib.PictureSelectorActivity.class);
        // the device's gallery picks a photo; cropping and compression leave their own file
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        File photo = new File(info.getCacheDir(), "crop_compressed.jpg");
        Files.write(photo.toPath(), jpeg);
        // The media is marked as cut and compressed, with both paths pointing at the written file,
        // and is returned as the selector's RESULT_OK result.
        LocalMedia media = new LocalMedia("content://media/external/images/media/7", 0, PictureMimeType.ofImage(), "image/jpeg");
        media.setCut(true);
        media.setCutPath(photo.getPath());
        media.setCompressed(true);
        media.setCompressPath(photo.getPath());
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        waitForToast("修改成功");
        String url = me().getHeaderIcon();
        // The new avatar URL lies under the server's upload path and is the same in the session,
        // the store and row 0.
        assertTrue(url, url.startsWith(server.url()) && url.contains("/upload/"));
        assertEquals(url, serverUser("zhangsan", "headerIcon"));
        assertArrayEquals(jpeg, server.store().uploads().values().iterator().next());
        assertEquals(url, ((UserInfoAdapter) rows(info).getAdapter()).getData().get(0).getHeadUrl());
    }

    @Test
    public void a7_editNickname() {
        UserInfoActivity info = userInfoOf("zhangsan");
        clickRow(rows(info), 1);
        ModifyUserNameActivity edit = next(info, ModifyUserNameActivity.class);
        assertEquals("阿三", text(edit, R.id.et_name));
        // An empty nickname is refused before anything is saved.
        type(edit, R.id.et_name, "");
        tap(edit, R.id.tv_right_1_toolbar, "请输入昵称");
        type(edit, R.id.et_name, "三弟");
        tap(edit, R.id.tv_right_1_toolbar, "修改成功");
        assertTrue(edit.isFinishing());
        assertEquals("三弟", me().getNickName());
        assertEquals("三弟", serverUser("zhangsan", "nickName"));
    }

    @Test
    public void a8_editGender() {
        UserInfoActivity info = userInfoOf("zhangsan");
        assertEquals("男", row(info, 3));
        clickRow(rows(info), 3);
        Dialog picker = dialogWith(R.id.options1);
        WheelView wheel = picker.findViewById(R.id.options1);
        // Index 0 is the stored gender shown in row 3; choosing index 1 stores "1" and changes the
        // row.
        assertEquals(0, wheel.getCurrentItem());
        wheel.setCurrentItem(1);
        click(picker.findViewById(R.id.btnSubmit));
        waitForToast("修改成功");
        assertEquals("1", serverUser("zhangsan", "gender"));
        assertEquals("女", row(info, 3));
    }

    @Test
    public void a9_editBirthday() {
        UserInfoActivity info = userInfoOf("zhangsan");
        assertEquals("1990-05-20", row(info, 4));
        clickRow(rows(info), 4);
        Dialog picker = dialogWith(R.id.year);
        WheelView year = picker.findViewById(R.id.year);
        // Year items count from 1900, so 1990 is index 90; choosing index 91 gives 1991, and month
        // and day are kept, giving 1991-05-20.
        assertEquals(1990 - 1900, year.getCurrentItem());
        year.setCurrentItem(1991 - 1900);
        click(picker.findViewById(R.id.btnSubmit));
        waitForToast("修改成功");
        assertEquals("1991-05-20", serverUser("zhangsan", "birthday"));
        assertEquals("1991-05-20", row(info, 4));
    }

    @Test
    public void a10_bindPhone() {
        UserInfoActivity info = userInfoOf("zhaoliu");
        assertEquals("未绑定", row(info, 5));
        clickRow(rows(info), 5);
        BindPhoneActivity bind = next(info, BindPhoneActivity.class);
        // "123" is refused as an invalid number before any code is sent.
        type(bind, R.id.et_account, "123");
        tap(bind, R.id.tv_verify, "手机号码无效");
        type(bind, R.id.et_account, "13900000011");
        tap(bind, R.id.tv_verify, "验证码发送成功");
        type(bind, R.id.et_pwd, server.store().smsCode("13900000011"));
        tap(bind, R.id.btn_submit, "绑定成功");
        assertTrue(bind.isFinishing());
        assertEquals("13900000011", me().getPhone());
        assertEquals("13900000011", serverUser("zhaoliu", "phone"));
    }

    @Test
    public void a11_bindArea() {
        UserInfoActivity info = userInfoOf("lisi");
        // This account's profile has seven rows, and row 6 is the area.
        assertEquals(7, rows(info).getAdapter().getItemCount());
        waitFor(() -> {
            clickRow(rows(info), 6);
            return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AreaPickerDialog);
        });
        Dialog picker = dialogWith(R.id.wheel_province);
        View areas = picker.findViewById(R.id.wheel_district);
        // A swipe upward from y 500 to y 0 over 20 ms scrolls the area wheel, and the 200 ms idle
        // lets the scroll settle. AppPrefs then holds that area's temperature range, 18-28.
        areas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
        areas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 0, 0));
        areas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 0, 0));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("the range of the area scrolled to", "18-28", AppPrefs.getLowTemp() + "-" + AppPrefs.getMaxTemp());
        // Clearing the toast keeps waitForToast from matching a toast shown earlier.
        ShadowToast.reset();
        click(picker.findViewById(R.id.btn_confirm));
        waitForToast("修改成功");
        // The stored regionId, the session's floor and region, and the row, which joins floor and
        // area names as "10FB区", all follow the scrolled-to area.
        assertEquals("F10-B", serverUser("lisi", "regionId"));
        assertEquals("10F", me().getFloorNameIBMS());
        assertEquals("B区", me().getRegionName());
        assertEquals("10FB区", row(info, 6));
    }

    @Test
    public void a11_bindAFloorWithNoAreas() {
        // The floor's areaList is removed before the screen opens; confirming on a floor with no
        // areas stores an empty regionId.
        server.store().floor("F12").remove("areaList");
        UserInfoActivity info = userInfoOf("zhaoliu");
        waitFor(() -> {
            clickRow(rows(info), 6);
            return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AreaPickerDialog);
        });
        ShadowToast.reset();
        click(dialogWith(R.id.wheel_province).findViewById(R.id.btn_confirm));
        waitForToast("修改成功");
        assertEquals("", serverUser("zhaoliu", "regionId"));
    }

    @Test
    public void a12_enterpriseCertification() {
        loginAs("wangwu");
        main = openMineTab();
        clickRow(menu(), 1);
        EnterpriseActivity page = next(main, EnterpriseActivity.class);
        // The user name is filled in from the server; submitting without an enterprise name is
        // refused.
        waitFor(() -> "王五".equals(text(page, R.id.et_user_name)));
        tap(page, R.id.btn_submit, "请输入企业名称");
        // Typing part of a name shows a suggestion list with two matches, and tapping the first
        // fills in the full name.
        type(page, R.id.et_enterprise_name, "示例");
        RecyclerView names = page.findViewById(R.id.rv);
        waitFor(() -> names.getVisibility() == View.VISIBLE);
        assertEquals(2, names.getAdapter().getItemCount());
        clickRow(names, 0);
        assertEquals("示例科技有限公司", text(page, R.id.et_enterprise_name));
        click(page, R.id.btn_submit);
        // Submitting creates one certificate on the server and shows the pending state; cancelling
        // removes it and brings the form back.
        waitFor(() -> "审核中".equals(text(page, R.id.tv_state)));
        assertEquals("示例科技有限公司", text(page, R.id.tv_enterpriseCert_name));
        assertEquals(1, server.store().certificates().size());
        tap(page, R.id.btn_cancel, "已撤销");
        waitFor(() -> page.findViewById(R.id.ll_container).getVisibility() == View.VISIBLE);
        assertEquals(0, server.store().certificates().size());
    }
}
