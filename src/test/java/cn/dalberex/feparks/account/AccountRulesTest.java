/*
 * Checks the account rules at two levels: directly through StringUtils.isValidPhone, and as the
 * screens apply them, by typing into Robolectric-built activities and reading back enabled states,
 * toasts, adapter rows and picker wheels. The countdown test installs a TestScheduler as RxJava's
 * computation scheduler so that virtual time drives the countdown, and the @After hook undoes
 * this. The password cases run in a fixed order on one screen, and the server's stored password is
 * read before and after them. The profile and area cases loop over seeded accounts, logging in as
 * each one and then building a fresh screen.
 */
package cn.dalberex.feparks.account;

import android.view.View;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.login.pwd.modify.ModifyPwdActivity;
import cn.dalberex.feparks.feature.login.register.RegisterActivity;
import cn.dalberex.feparks.feature.mine.adapter.UserInfoAdapter;
import cn.dalberex.feparks.feature.mine.modify.UserInfoActivity;
import cn.dalberex.feparks.utils.StringUtils;
import cn.dalberex.feparks.view.dialog.AreaPickerDialog;

import com.contrarywind.view.WheelView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the account jobs rest on: phone numbers, the SMS countdown, new passwords, profile values, area pairs. */
public class AccountRulesTest extends AccountTest {

    /**
     * Runs after every test, failed ones included, so a TestScheduler installed by one test cannot
     * leak into the next.
     */
    @After
    public void realTime() {
        RxJavaPlugins.reset();
    }

    @Test
    public void phoneNumbersAreElevenDigitsStartingWith1ThenNonZero() {
        // Each accepted number has 11 digits, a leading 1 and a non-zero second digit; 11000000000
        // shows that zeros are allowed after the second place.
        for (String ok : new String[]{"13800000001", "19912345678", "11000000000"}) {
            assertTrue(ok, StringUtils.isValidPhone(ok));
        }
        // Each value breaks one rule: a second digit of 0, ten digits, twelve digits, a leading 2,
        // a letter, empty, or null.
        for (String bad : new String[]{"10800000001", "1380000000", "138000000011", "23800000001", "1380000000a", "", null}) {
            assertFalse(bad, StringUtils.isValidPhone(bad));
        }
        // The same rule gates the verify button on the register screen: ten digits leave it
        // disabled, and a valid eleven-digit number enables it.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_account, "1380000000");
        assertFalse(register.findViewById(R.id.tv_verify).isEnabled());
        type(register, R.id.et_account, "13800000009");
        assertTrue(register.findViewById(R.id.tv_verify).isEnabled());
    }

    @Test
    public void smsCodeCanBeAskedAgainAfterSixtySeconds() {
        // The handler must be installed before the activity is built, because RxJavaPlugins
        // applies it when the computation scheduler is requested; the countdown then only moves
        // when advanceTimeBy or triggerActions is called.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_account, "13900000019");
        tap(register, R.id.tv_verify, "验证码发送成功");
        View button = register.findViewById(R.id.tv_verify);
        // triggerActions runs the tasks due at time zero, which is the first tick, and idle lets
        // the main looper apply it to the button. Trace: 0 s shows 60S, 30 s shows 30S, 59 s shows
        // 1S, and 60 s shows the resend label.
        clock.triggerActions();
        idle();
        assertEquals("60S", text(register, R.id.tv_verify));
        assertFalse(button.isEnabled());
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        idle();
        assertEquals("30S", text(register, R.id.tv_verify));
        // Retyping a valid number during the countdown must not re-enable the button, even though
        // the same typing enabled it in the phone test.
        type(register, R.id.et_account, "13900000018");
        assertFalse("no new code while counting down", button.isEnabled());
        clock.advanceTimeBy(29, TimeUnit.SECONDS);
        idle();
        assertEquals("1S", text(register, R.id.tv_verify));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertEquals("重新发送", text(register, R.id.tv_verify));
        assertTrue(button.isEnabled());
    }

    @Test
    public void newPasswordMustBeGivenTwiceAlikeAndAtLeastSixLong() {
        loginAs("lisi");
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        // Rows are first entry, second entry and expected toast. The order of checks follows from
        // the rows: an empty first field is reported before an empty second one, and length is
        // checked before match, so abcdef/abcde gives the format error rather than the mismatch.
        String[][] cases = {
                {"", "abcdef", "请输入新密码"},
                {"abcdef", "", "请再次输入新密码"},
                {"abcde", "abcde", "密码格式错误，必须为6-12位数字、字母或符号"},
                {"abcdef", "abcde", "密码格式错误，必须为6-12位数字、字母或符号"},
                {"abcdef", "abcdeF", "密码输入不一致"},
        };
        for (String[] c : cases) {
            type(modify, R.id.et_pwd_one, c[0]);
            type(modify, R.id.et_pwd_two, c[1]);
            tap(modify, R.id.btn_submit, c[2]);
        }
        // None of the rejected attempts changed the stored password, which is still the seeded
        // one.
        assertEquals("lisi2024", server.store().password("lisi"));
        // Only the second field is retyped; the first still holds abcdef from the last case.
        type(modify, R.id.et_pwd_two, "abcdef");
        tap(modify, R.id.btn_submit, "修改成功");
        assertEquals("abcdef", server.store().password("lisi"));
    }

    @Test
    public void genderBirthdayAndPhoneAreShownAsStored() {
        // Rows 3, 4 and 5 of the profile list hold gender, birthday and phone. The last account
        // has no birthday, which is shown as an empty string, and no phone, which is shown as the
        // unbound label.
        String[][] cases = {
                // account, gender row, birthday row, phone row
                {"zhangsan", "男", "1990-05-20", "13800000001"},
                {"lisi", "女", "1993-11-02", "13800000002"},
                {"zhaoliu", "女", "", "未绑定"},
        };
        for (String[] c : cases) {
            loginAs(c[0]);
            UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
            // The values are read from the adapter's data, so no layout or scrolling is needed.
            UserInfoAdapter rows = (UserInfoAdapter) ((RecyclerView) info.findViewById(R.id.rv_user_info)).getAdapter();
            assertEquals(c[0], c[1], rows.getData().get(3).getValue());
            assertEquals(c[0], c[2], rows.getData().get(4).getValue());
            assertEquals(c[0], c[3], rows.getData().get(5).getValue());
        }
    }

    @Test
    public void areaPickerPairsEachFloorWithItsOwnAreas() {
        String[][] cases = {
                // account (its bound area), floor shown first, areas of that floor
                {"zhaoliu", "12F", "会议区"},
                {"lisi", "10F", "A区,B区"},
        };
        for (String[] c : cases) {
            loginAs(c[0]);
            UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
            RecyclerView rows = info.findViewById(R.id.rv_user_info);
            // The click on row 6 is repeated inside waitFor until the latest dialog is the area
            // picker, since a single click may not open it yet.
            waitFor(() -> {
                clickRow(rows, 6);
                return ShadowDialog.getLatestDialog() instanceof AreaPickerDialog;
            });
            AreaPickerDialog picker = (AreaPickerDialog) ShadowDialog.getLatestDialog();
            WheelView floors = picker.findViewById(R.id.wheel_province);
            WheelView areas = picker.findViewById(R.id.wheel_district);
            // The floor wheel opens on the account's bound floor, and the area wheel lists only
            // that floor's areas.
            assertEquals(c[1], floors.getAdapter().getItem(floors.getCurrentItem()).toString());
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < areas.getAdapter().getItemsCount(); i++) {
                // Joins the items as "A区,B区": the first item gets no leading comma.
                names.append(i == 0 ? "" : ",").append(areas.getAdapter().getItem(i));
            }
            assertEquals(c[2], names.toString());
            picker.dismiss();
        }
    }
}
