/*
 * Walks the login, registration, password, settings, token-expiry and update flows end to end.
 * Each test starts from the launcher activity, either as a visitor or after loginAs. It moves on
 * by tapping views and building each following activity from the intent that the previous screen
 * started, through next. Results are checked in three places: toasts and view state, the
 * UserSession singleton, and the server's store, which is also read for SMS codes and tokens. Some
 * tests change the store in the middle of a flow, by expiring tokens or editing the version JSON,
 * to steer the app's next server reply.
 */
package cn.dalberex.feparks.account;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.MainActivity;
import cn.dalberex.feparks.R;
import cn.dalberex.feparks.event.OnLoginOutEvent;
import cn.dalberex.feparks.event.OnLoginSuccessEvent;
import cn.dalberex.feparks.feature.login.LoginActivity;
import cn.dalberex.feparks.feature.login.TokenChangeTipDialogActivity;
import cn.dalberex.feparks.feature.login.pwd.check.CheckPwdActivity;
import cn.dalberex.feparks.feature.login.pwd.forget.ForgetPwdActivity;
import cn.dalberex.feparks.feature.login.pwd.modify.ModifyPwdActivity;
import cn.dalberex.feparks.feature.login.register.RegisterActivity;
import cn.dalberex.feparks.feature.setting.AboutActivity;
import cn.dalberex.feparks.feature.setting.SettingActivity;
import cn.dalberex.feparks.feature.webview.DasWebViewActivity;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.utils.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs A1-A4, A13, S3, S4: log in, register, passwords, settings, token expiry, app update. */
public class LoginJobsTest extends AccountTest {

    /** The login screen as the Mine tab opens it for a visitor (avatar tap). */
    private static LoginActivity loginFromAvatar() {
        // A visitor's header shows the login prompt and hides the account line; tapping the avatar
        // starts LoginActivity.
        MainActivity main = openMineTab();
        View header = mine(main).getView();
        assertEquals("请点击头像进行登录", text(header, R.id.tv_name));
        assertEquals(View.GONE, header.findViewById(R.id.tv_account).getVisibility());
        click(mine(main).getView().findViewById(R.id.file_headIcon));
        return next(main, LoginActivity.class);
    }

    private static SettingActivity settingsFromMineTab() {
        // Row 3 of the Mine menu starts SettingActivity.
        MainActivity main = openMineTab();
        clickRow(mine(main).getView().findViewById(R.id.rv_mine), 3);
        return next(main, SettingActivity.class);
    }

    @Test
    public void a1_logInWithPassword() {
        // The listener is registered before logging in, so the single success event is counted.
        List<OnLoginSuccessEvent> events = listen(OnLoginSuccessEvent.class);
        LoginActivity login = loginFromAvatar();
        type(login, R.id.et_account, "zhangsan");
        type(login, R.id.et_pwd, "123456");
        // Submitting is refused until tv_agree has been clicked; the same credentials then
        // succeed.
        tap(login, R.id.btn_submit, "请先勾选服务协议");
        click(login, R.id.tv_agree);
        tap(login, R.id.btn_submit, "登录成功");
        // A successful login finishes the screen, posts exactly one event, and stores the user and
        // the token that the server holds for that account.
        assertTrue(login.isFinishing());
        assertEquals(1, events.size());
        assertEquals("阿三", UserSession.getInstance().getCurrentUser().getNickName());
        assertEquals(server.store().tokenOf("zhangsan"), UserSession.getInstance().getToken());
    }

    @Test
    public void a1_logInWithSmsCode() {
        MainActivity main = openMineTab();
        // For a visitor, row 0 of the menu also leads to LoginActivity.
        clickRow(mine(main).getView().findViewById(R.id.rv_mine), 0);
        LoginActivity login = next(main, LoginActivity.class);
        // The toolbar action switches to SMS mode, which relabels the password field.
        click(login, R.id.tv_right_1_toolbar);
        assertEquals("验证码", text(login, R.id.tv_pwd_tip));
        type(login, R.id.et_account, "13800000002");
        tap(login, R.id.tv_get_verify, "验证码发送成功");
        // The countdown runs on the real scheduler here, so the test waits until the label ends in
        // S, for example 60S.
        waitFor(() -> text(login, R.id.tv_get_verify).endsWith("S"));
        assertFalse(login.findViewById(R.id.tv_get_verify).isEnabled());
        // The code is read from the server store, as the phone would receive it.
        type(login, R.id.et_pwd, server.store().smsCode("13800000002"));
        click(login, R.id.tv_agree);
        tap(login, R.id.btn_submit, "登录成功");
        assertEquals("lisi", UserSession.getInstance().getCurrentUser().getUsername());
    }

    @Test
    public void a2_registerWithPhoneAndCode() {
        LoginActivity login = loginFromAvatar();
        click(login, R.id.tv_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.et_account, "13900000009");
        tap(register, R.id.tv_verify, "验证码发送成功");
        type(register, R.id.et_pwd, server.store().smsCode("13900000009"));
        // Before the agreement is ticked, submitting is refused; the agreement link starts the web
        // view.
        tap(register, R.id.btn_submit, "请先勾选注册协议");
        click(register, R.id.tv_agree);
        click(register, R.id.tv_agreement);
        started(register, DasWebViewActivity.class);
        tap(register, R.id.btn_submit, "注册成功");
        assertTrue(register.isFinishing());
        // Registration creates a server user keyed by the phone number.
        assertNotNull(server.store().user("13900000009"));
    }

    @Test
    public void a3_resetForgottenPasswordInTwoSteps() {
        LoginActivity login = loginFromAvatar();
        click(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        type(forget, R.id.mEtAccount, "13800000002");
        tap(forget, R.id.mTvVerify, "验证码发送成功");
        // The tips view opens a dialog that holds tv_sure, and its content text is checked.
        click(forget, R.id.mTvTips);
        assertEquals("service@parkcloud.example", text(dialogWith(R.id.tv_sure).getWindow().getDecorView(), R.id.tv_content));
        type(forget, R.id.mEtVerify, server.store().smsCode("13800000002"));
        // A correct code reveals the second step, mLlTwo, and relabels the submit button.
        click(forget, R.id.mBtnSubmit);
        waitFor(() -> forget.findViewById(R.id.mLlTwo).getVisibility() == View.VISIBLE);
        assertEquals("确认", text(forget, R.id.mBtnSubmit));
        type(forget, R.id.mEtPwdOne, "abc");
        type(forget, R.id.mEtPwdTwo, "abc");
        // Three characters fail the format check; the eight-character password is accepted,
        // finishes the screen and is stored.
        tap(forget, R.id.mBtnSubmit, "密码格式错误，必须为6-12位数字、字母或符号");
        type(forget, R.id.mEtPwdOne, "lisi2025");
        type(forget, R.id.mEtPwdTwo, "lisi2025");
        tap(forget, R.id.mBtnSubmit, "修改成功");
        assertTrue(forget.isFinishing());
        assertEquals("lisi2025", server.store().password("lisi"));
    }

    @Test
    public void a4_changePasswordFromSettings() {
        loginAs("zhangsan");
        SettingActivity settings = settingsFromMineTab();
        // Row 0 of settings starts the old-password check: a wrong password gets an error toast,
        // and the right one finishes the check screen and starts ModifyPwdActivity.
        clickRow(settings.findViewById(R.id.rv_setting), 0);
        CheckPwdActivity check = next(settings, CheckPwdActivity.class);
        type(check, R.id.mEtAccount, "000000");
        tap(check, R.id.mBtnSubmit, "原密码错误");
        type(check, R.id.mEtAccount, "123456");
        click(check, R.id.mBtnSubmit);
        waitFor(check::isFinishing);
        ModifyPwdActivity modify = next(check, ModifyPwdActivity.class);
        type(modify, R.id.et_pwd_one, "abcdef");
        type(modify, R.id.et_pwd_two, "abcdeg");
        tap(modify, R.id.btn_submit, "密码输入不一致");
        type(modify, R.id.et_pwd_two, "abcdef");
        tap(modify, R.id.btn_submit, "修改成功");
        // After the change the session is logged out and settings is finished, and next builds
        // LoginActivity from the intent that the modify screen started.
        assertEquals("abcdef", server.store().password("zhangsan"));
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(settings.isFinishing());
        next(modify, LoginActivity.class);
    }

    @Test
    public void a13_settingsTermsCacheAboutAndEnvironment() {
        loginAs("zhangsan");
        SettingActivity settings = settingsFromMineTab();
        RecyclerView list = settings.findViewById(R.id.rv_setting);
        // Row 1 starts the terms web view, row 2 clears the cache with a toast, and row 3 opens
        // About, which shows version name 1.0.0.
        clickRow(list, 1);
        started(settings, DasWebViewActivity.class);
        clickRow(list, 2);
        assertEquals("清除成功", toast());
        clickRow(list, 3);
        AboutActivity about = next(settings, AboutActivity.class);
        assertEquals("1.0.0", text(about, R.id.tv_version_name));
        // The debuggable flag is set before the four taps on the version, after which the
        // environment radio group is visible.
        about.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        for (int i = 0; i < 4; i++) {
            click(about, R.id.ll_version);
        }
        assertEquals(View.VISIBLE, about.findViewById(R.id.rg).getVisibility());
        ((RadioButton) about.findViewById(R.id.rb_test)).setChecked(true);
        // Choosing the test radio button sets build type 1.
        assertEquals(1, AppPrefs.getBuildType());
        // Advancing the main looper by one second runs the delayed work left by the switch; after
        // that the user is no longer logged in.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void a13_logOut() {
        loginAs("zhangsan");
        // Registered after loginAs, so only the logout event is counted.
        List<OnLoginOutEvent> events = listen(OnLoginOutEvent.class);
        SettingActivity settings = settingsFromMineTab();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_login_out).getVisibility());
        click(settings, R.id.btn_login_out);
        click(dialogWith(R.id.qstv_confirm).findViewById(R.id.qstv_confirm));
        assertEquals("退出成功", toast());
        assertEquals(1, events.size());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void s3_oneTipPerExpiryAtStartAndDuringAnAction() {
        loginAs("lisi");
        server.store().expireTokens("lisi");
        MainActivity main = openMineTab();
        settle();
        Intent tip = started(main, TokenChangeTipDialogActivity.class);
        assertNull("the start-up replies after the first show no other tip", startedOrNull(main, TokenChangeTipDialogActivity.class));
        assertFalse(UserSession.getInstance().isLoggedIn());
        // The tip built from that intent shows the expiry message; confirming starts LoginActivity
        // and finishes the tip.
        TokenChangeTipDialogActivity dialog = Robolectric.buildActivity(TokenChangeTipDialogActivity.class, tip).setup().get();
        assertEquals("登录已过期，请重新登录", text(dialog, R.id.tv_content));
        click(dialog, R.id.tv_confirm);
        next(dialog, LoginActivity.class);
        assertTrue(dialog.isFinishing());

        // The second part expires another account's tokens after the check screen is open, so the
        // failing request is the password check itself, and it still yields only one tip.
        loginAs("zhangsan");
        clickRow(mine(main).getView().findViewById(R.id.rv_mine), 3);
        SettingActivity settings = next(main, SettingActivity.class);
        clickRow(settings.findViewById(R.id.rv_setting), 0);
        CheckPwdActivity check = next(settings, CheckPwdActivity.class);
        server.store().expireTokens("zhangsan");
        type(check, R.id.mEtAccount, "123456");
        click(check, R.id.mBtnSubmit);
        settle();
        started(check, TokenChangeTipDialogActivity.class);
        assertNull("one expiry during an action, one tip", startedOrNull(check, TokenChangeTipDialogActivity.class));
    }

    @Test
    public void s4_updateCheckAtStartAndFromAbout() {
        // For a visitor, the start-up update check shows a dialog naming the store's version
        // 2.1.0. Setting the store's version to 1.0.0, the version name About shows, makes About's
        // own check report that the app is up to date.
        SettingActivity settings = settingsFromMineTab();
        assertEquals("发现新版本 2.1.0", text(dialogWith(R.id.svcstub_update_title).getWindow().getDecorView(), R.id.svcstub_update_title));
        server.store().json().getAsJsonObject("version").addProperty("version", "1.0.0");
        clickRow(settings.findViewById(R.id.rv_setting), 3);
        AboutActivity about = next(settings, AboutActivity.class);
        tap(about, R.id.tv_check_update, "当前已是最新版本");
    }
}
