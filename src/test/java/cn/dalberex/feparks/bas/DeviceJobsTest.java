/*
 * Drives the building-control tab's device pages under Robolectric, one test per device kind
 * (doors, air conditioners, curtains, lamps, ventilators), plus two tests on devices whose server
 * data has no state. Each test logs in, opens the tab, picks a page with showDevices, and then
 * acts on rows of that page's RecyclerView. It checks two things: what the rows show, and which
 * attributes the fake server stored for each device id, read back through attr. Device state lives
 * in the server's store for the length of a test, and setAttr or store edits made before login
 * shape what the app first loads.
 */
package cn.dalberex.feparks.bas;

import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.MainActivity;
import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.bascontrol.BasGroupDetailActivity;
import cn.dalberex.feparks.view.SwitchButton;
import cn.dalberex.feparks.view.dialog.DeviceSettingDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs D1-D5: the device lists of the 楼控 tab's device pager, built from the region's modules. */
public class DeviceJobsTest extends BasScreens {

    /**
     * Reads the on state from the row's status switch; the cast needs status_button in that row to
     * be a SwitchButton.
     */
    private static boolean switchOn(View row) {
        return ((SwitchButton) row.findViewById(R.id.status_button)).isChecked();
    }

    @Test
    public void d1_doorsOfTheRegionOpenWithATap() {
        loginAs("zhangsan");
        MainActivity main = openBasTabLoaded();
        RecyclerView doors = list(showDevices(main, "门禁"));
        // The region's modules yield three doors; row 1 is the second one, so the door the server
        // records as opened is DOOR-10A-2.
        assertEquals(3, doors.getAdapter().getItemCount());
        assertEquals("10F A区前门", text(row(doors, 0), R.id.tv_door_name));
        tap(row(doors, 1), "命令下发成功");
        assertEquals("DOOR-10A-2", lastDoorOpened());
    }

    @Test
    public void d2_airConditionersSwitchSetAndReadBack() {
        // The computation scheduler is replaced by a TestScheduler, so timed work on it runs only
        // when the test advances the clock, as at the ten-second step below.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        loginAs("zhangsan");
        MainActivity main = openBasTabLoaded();
        RecyclerView air = list(showDevices(main, "空调"));
        // Row 0 starts off and shows the placeholder temperature, while row 1 starts on with set
        // point, mode and fan text.
        assertFalse(switchOn(row(air, 0)));
        assertEquals("— —", text(row(air, 0), R.id.temp));
        assertTrue(switchOn(row(air, 1)));
        assertEquals("24度 制热 中风", text(row(air, 1), R.id.temp) + " " + text(row(air, 1), R.id.mode) + " "
                + text(row(air, 1), R.id.wind));

        // Tapping the switch area of the off unit makes the server store C as 1, and the row's
        // switch follows.
        tap(row(air, 0).findViewById(R.id.fl_switch), "命令下发成功");
        assertEquals("1", attr("AIR-10A-1", "C"));
        assertTrue(switchOn(row(air, 0)));

        click(row(air, 1));
        DeviceSettingDialog setting = dialog(DeviceSettingDialog.class);
        // One press of the minus button lowers the shown 24 to the 23 submitted; MS and FS are
        // stored as 3 and 2 alongside it.
        click(setting.findViewById(R.id.iv_sub));
        tap(setting.findViewById(R.id.btn_submit), "命令下发成功");
        assertEquals("23 3 2", attr("AIR-10A-2", "SET") + " " + attr("AIR-10A-2", "MS") + " " + attr("AIR-10A-2", "FS"));

        // SET is changed on the server after the app's own write, so the row must show the value
        // it reads back rather than the one it sent.
        setAttr("AIR-10A-2", "SET", "20");
        row(air, 1); // the row is bound again, its progress timer started, before the clock moves
        // Ten seconds of test time let the timed read-back run; waitFor then polls until the row
        // shows 20度.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        waitFor(() -> "20度".equals(text(row(air, 1), R.id.temp)));
        settle(); // the first row's read-back, if still on its way, would land after the all-off and turn it on again

        // The all-off button is on the tab's root view, outside the list; it must turn both rows
        // off and leave C at 0 for the second unit.
        click(root(main).findViewById(R.id.tv_all_off));
        waitFor(() -> !switchOn(row(air, 0)) && !switchOn(row(air, 1)));
        waitFor(() -> "0".equals(attr("AIR-10A-2", "C")));
    }

    @Test
    public void d3_curtainsOpenStopClose() {
        loginAs("zhangsan");
        MainActivity main = openBasTabLoaded();
        View curtain = row(list(showDevices(main, "窗帘")), 0);
        assertEquals("A区窗帘1", text(curtain, R.id.tv_curtain_name));
        // Open and close are told apart by the C and W pair the server stores, while stop is
        // checked through lastCommand instead.
        tap(curtain.findViewById(R.id.tv_open), "命令下发成功");
        assertEquals("1 0", attr("CUR-10A-1", "C") + " " + attr("CUR-10A-1", "W"));
        tap(curtain.findViewById(R.id.tv_stop), "命令下发成功");
        assertEquals("255", attr("CUR-10A-1", "lastCommand"));
        tap(curtain.findViewById(R.id.tv_close), "命令下发成功");
        assertEquals("0 100", attr("CUR-10A-1", "C") + " " + attr("CUR-10A-1", "W"));
    }

    @Test
    public void d4_lampsOnOffBrightnessAndGroups() {
        // The system clock is moved one hour forward before login, so the app starts from a clock
        // well past its initial value.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        loginAs("zhangsan");
        MainActivity main = openBasTabLoaded();
        Fragment lamps = showDevices(main, "灯光");
        RecyclerView rv = list(lamps);
        assertEquals(4, rv.getAdapter().getItemCount());

        // Lamp 0 turns on at full brightness (OC 1, S 100); lamp 1, tapped after later(), goes to
        // OC 0.
        tap(row(rv, 0).findViewById(R.id.ll_lamp), "命令下发成功");
        assertEquals("1 100", attr("LAMP-10A-1", "OC") + " " + attr("LAMP-10A-1", "S"));
        later();
        tap(row(rv, 1).findViewById(R.id.ll_lamp), "命令下发成功");
        assertEquals("0", attr("LAMP-10A-2", "OC"));

        SeekBar brightness = row(rv, 0).findViewById(R.id.sb);
        // onStopTrackingTouch is called by hand because setProgress alone is not a finished drag;
        // after it, the value 40 reaches attribute S.
        brightness.setProgress(40);
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        waitFor(() -> "40".equals(attr("LAMP-10A-1", "S")));

        // Row 2 is a lamp group: its group marker shows, and a click opens BasGroupDetailActivity
        // titled with the group's name, whose member list loads three lamps.
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.group).getVisibility());
        click(row(rv, 2));
        BasGroupDetailActivity group = next(main, BasGroupDetailActivity.class);
        assertEquals("A区办公灯组", text(group.getWindow().getDecorView(), R.id.tv_title_toolbar));
        RecyclerView members = group.findViewById(R.id.rv_air_purifier);
        waitFor(() -> members.getAdapter().getItemCount() == 3);
        later();
        // Member row 1 is LAMP-10A-G1-2, and it turns on at full brightness just as a single lamp
        // does.
        tap(row(members, 1).findViewById(R.id.ll_lamp), "命令下发成功");
        assertEquals("1 100", attr("LAMP-10A-G1-2", "OC") + " " + attr("LAMP-10A-G1-2", "S"));
    }

    @Test
    public void d5_ventilatorsFilteredByState() {
        loginAs("zhangsan");
        MainActivity main = openBasTabLoaded();
        Fragment wind = showDevices(main, "通风器");
        RecyclerView rv = list(wind);
        assertEquals("新风1 已开", text(row(rv, 0), R.id.tv_wind_name) + " " + text(row(rv, 0), R.id.tv_state));
        assertEquals("新风2 已关", text(row(rv, 1), R.id.tv_wind_name) + " " + text(row(rv, 1), R.id.tv_state));
        // The off filter leaves two rows, headed by 新风2; the on filter puts 新风1 first; and all
        // brings back the three rows.
        click(wind.getView().findViewById(R.id.tv_off));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("新风2", text(row(rv, 0), R.id.tv_wind_name));
        click(wind.getView().findViewById(R.id.tv_on));
        assertEquals("新风1", text(row(rv, 0), R.id.tv_wind_name));
        click(wind.getView().findViewById(R.id.tv_all));
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void rowsShowNoStateWhereTheServerGivesNone() {
        for (String lamp : new String[]{"LAMP-10A-1", "LAMP-10A-G1"}) {
            setAttr(lamp, "OC", "1");
            setAttr(lamp, "S", "100");
        }
        loginAs("zhangsan");
        MainActivity main = openBasTabLoaded();
        Fragment lamps = showDevices(main, "灯光");
        assertTrue(switchOn(row(list(lamps), 1)));
        // Row 1 is LAMP-10A-2, and it was shown on. With its attributeList removed, the refreshed
        // row must not keep the on state from its earlier binding.
        server.store().device("LAMP-10A-2").remove("attributeList");
        pullDown(list(lamps));
        assertFalse("a row bound before showed on", switchOn(row(list(lamps), 1)));

        Fragment wind = showDevices(main, "通风器");
        // An empty S for the first ventilator must leave its state text empty after the pull-down
        // refresh.
        setAttr("VEN-10A-1", "S", "");
        pullDown(list(wind));
        assertEquals("", text(row(list(wind), 0), R.id.tv_state));
    }

    @Test
    public void allOffReachesTheDevicesPastOneWithNoState() {
        // The devices in row 0 of the air and lamp lists lose their attributeList, and all-off
        // must still turn row 1 of each list off.
        server.store().device("AIR-10A-1").remove("attributeList");
        server.store().device("LAMP-10A-1").remove("attributeList");
        loginAs("zhangsan");
        MainActivity main = openBasTabLoaded();
        RecyclerView air = list(showDevices(main, "空调"));
        assertTrue(switchOn(row(air, 1)));
        click(root(main).findViewById(R.id.tv_all_off));
        waitFor(() -> !switchOn(row(air, 1)));
        settle();
        RecyclerView lamps = list(showDevices(main, "灯光"));
        assertTrue(switchOn(row(lamps, 1)));
        click(root(main).findViewById(R.id.tv_all_off));
        waitFor(() -> !switchOn(row(lamps, 1)));
    }
}
