/*
 * Drives the 楼控 tab of MainActivity through jobs B1 to B8, one test per job, with the BasScreens
 * helpers for logging in, opening the tab, tapping views, answering dialogs and waiting for
 * toasts. Each test acts through the screen or the map page's JavaScript bridge, then checks both
 * what the tab shows and what the server store recorded: device attributes, the user's region or
 * door opens. The screens a test opens stay registered in BasScreens until closeAll or its @After
 * hook destroys them and resets the Rx plugins.
 */
package cn.dalberex.feparks.bas;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.dalberex.feparks.MainActivity;
import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.bascontrol.ToiletActivity;
import cn.dalberex.feparks.feature.login.LoginActivity;
import cn.dalberex.feparks.feature.scan.DasScanActivity;
import cn.dalberex.feparks.feature.webview.bridge.MapJsInterface;
import cn.dalberex.feparks.view.dialog.AirConditionerDialog;
import cn.dalberex.feparks.view.dialog.AreaPickerDialog;
import cn.dalberex.feparks.view.dialog.DeviceControlDialog;
import cn.dalberex.feparks.view.dialog.LevelSelectDialog;

import com.contrarywind.view.WheelView;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs B1-B8 of the 楼控 tab, run from MainActivity's 2nd tab against the stand-in server. */
public class BasJobsTest extends BasScreens {

    /**
     * Works on the area picker once it is shown: turns the district wheel to the given index and
     * confirms. In the seeded data, index 1 gives the 10F B area and index 2 the whole 10F floor,
     * as the callers then assert.
     */
    private static void pickArea(int district) {
        AreaPickerDialog picker = dialog(AreaPickerDialog.class);
        ((WheelView) picker.findViewById(R.id.wheel_district)).setCurrentItem(district);
        click(picker.findViewById(R.id.btn_confirm));
    }

    @Test
    public void b1_notLoggedInLogsInAndNoRegionBindsOne() {
        // With nobody logged in, the status view shows the tv_retry2 layout, and its button must
        // start LoginActivity.
        MainActivity guest = openBasTab();
        click(status(root(guest), R.id.mv_load).findViewById(R.id.tv_retry2));
        started(guest, LoginActivity.class);
        // Destroys the guest screen so that the next openBasTab builds a fresh MainActivity for
        // the logged-in user.
        closeAll();

        // lisi is logged in but bound to no region, so the tab shows the tv_retry layout, whose
        // button opens the area picker.
        loginAs("lisi");
        MainActivity main = openBasTab();
        waitFor(() -> status(root(main), R.id.mv_load).findViewById(R.id.tv_retry) != null);
        click(status(root(main), R.id.mv_load).findViewById(R.id.tv_retry));
        // Drops earlier toasts so that the wait below can only match the toast of this binding.
        ShadowToast.reset();
        pickArea(1);
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // The binding is checked on the server: wheel index 1 stored region F10-B for lisi, and
        // that region only yields the air and lamp tabs.
        assertEquals("F10-B", server.store().user("lisi").get("regionId").getAsString());
        waitFor(() -> "空调,灯光".equals(titles(main)));
        assertEquals("10FB区", text(root(main), R.id.tv_select_area));
    }

    @Test
    public void b2_areasAndMapAndChangingTheArea() {
        loginAs("zhangsan");
        MainActivity main = openBasTabLoaded();
        View root = root(main);
        // zhangsan is already bound to F10-A, whose devices give five device tabs.
        assertEquals("10FA区", text(root, R.id.tv_select_area));
        assertEquals("门禁,空调,窗帘,灯光,通风器", titles(main));
        assertTrue(shadowOf(webView(main)).getLastLoadedUrl().endsWith("/page/basmap.html"));

        click(root.findViewById(R.id.tv_select_area));
        pickArea(1);
        waitFor(() -> "空调,灯光".equals(titles(main)));
        assertEquals("10FB区", text(root, R.id.tv_select_area));
        // The area change must also reach the map page, as evaluated JavaScript that carries the
        // new areaSystemId.
        assertTrue(shadowOf(webView(main)).getLastEvaluatedJavascript().contains("\"areaSystemId\":\"F10-B\""));

        assertEquals(View.VISIBLE, root.findViewById(R.id.card_go_area).getVisibility());
        // card_go_area takes the tab back to the user's own area, 10FA区.
        click(root.findViewById(R.id.card_go_area));
        waitFor(() -> "10FA区".equals(text(root, R.id.tv_select_area)));

        // The map page reports mapType 0 through the bridge, which shows the go-to-floor card; on
        // the whole floor, the 门禁 tab is absent.
        page(main).changeMapType("{\"mapType\":\"0\"}");
        assertEquals(View.VISIBLE, root.findViewById(R.id.card_go_floor).getVisibility());
        click(root.findViewById(R.id.card_go_floor));
        waitFor(() -> "10F整层".equals(text(root, R.id.tv_select_area)));
        assertEquals("空调,窗帘,灯光,通风器", titles(main));

        // Acts as a tap on an area of another floor on the map; the tab switches to F12-A and
        // rebuilds its device tabs for that area.
        page(main).showSelectMapAreaInfo("{\"floorSystemId\":\"F12\",\"areaSystemId\":\"F12-A\",\"floorName\":\"12F\",\"areaName\":\"会议区\"}");
        waitFor(() -> "门禁,灯光".equals(titles(main)));
        assertEquals("12F会议区", text(root, R.id.tv_select_area));
    }

    @Test
    public void b3_deviceTypesAndAllOnAllOffPause() {
        loginAs("zhangsan");
        MainActivity main = openBasTabLoaded();
        View root = root(main);
        // The all-on / all-off bar stays hidden until a device tab is shown.
        assertEquals(View.GONE, root.findViewById(R.id.ll_control).getVisibility());

        showDevices(main, "空调");
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_control).getVisibility());
        // Air conditioners get no pause button; curtains do, as checked just below.
        assertEquals(View.GONE, root.findViewById(R.id.tv_all_pause).getVisibility());
        tap(root.findViewById(R.id.tv_all_on), "命令下发成功");
        assertEquals("1", attr("AIR-10A-1", "C"));

        showDevices(main, "窗帘");
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_all_pause).getVisibility());
        tap(root.findViewById(R.id.tv_all_on), "命令下发成功");
        // For a curtain, all-on is stored as W=0 and pause as lastCommand 255.
        assertEquals("0", attr("CUR-10A-1", "W"));
        tap(root.findViewById(R.id.tv_all_pause), "命令下发成功");
        assertEquals("255", attr("CUR-10A-1", "lastCommand"));

        // On the whole floor, all-off first asks to confirm, and then switches off lamps in both
        // area A and area B.
        click(root.findViewById(R.id.tv_select_area));
        pickArea(2);
        waitFor(() -> "10F整层".equals(text(root, R.id.tv_select_area)));
        showDevices(main, "灯光");
        click(root.findViewById(R.id.tv_all_off));
        confirm("是否对灯光执行整层关操作?", "命令下发成功");
        assertEquals("0", attr("LAMP-10A-2", "OC"));
        assertEquals("0", attr("LAMP-10B-1", "OC"));
    }

    @Test
    public void b4_controlADevicePickedOnTheMap() {
        loginAs("zhangsan");
        MainActivity main = openBasTabLoaded();
        MapJsInterface page = page(main);

        ShadowToast.reset();
        // A door picked on the map opens straight away, with no dialog, and shows its own toast.
        page.getDeviceInfo("{\"deviceType\":\"door\",\"doorKey\":\"DOOR-10A-1\",\"deviceName\":\"10F A区前门\"}");
        waitFor(() -> "门禁打开成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("DOOR-10A-1", lastDoorOpened());

        page.getDeviceInfo(mapDevice("AIR-10A-2"));
        AirConditionerDialog air = dialog(AirConditionerDialog.class);
        // One tap on the plus button before submitting; the server then holds SET 25 and MS 3 for
        // that unit.
        click(air.findViewById(R.id.iv_add));
        tap(air.findViewById(R.id.btn_submit), "命令下发成功");
        assertEquals("25", attr("AIR-10A-2", "SET"));
        assertEquals("3", attr("AIR-10A-2", "MS"));

        page.getDeviceInfo(mapDevice("LAMP-10A-1"));
        // The lamp dialog is submitted as shown, which stores brightness 100 and on.
        tap(dialog(DeviceControlDialog.class).findViewById(R.id.btn_device_submit), "命令下发成功");
        assertEquals("100", attr("LAMP-10A-1", "S"));
        assertEquals("1", attr("LAMP-10A-1", "OC"));

        page.getDeviceInfo(mapDevice("CUR-10A-1"));
        // Tapping qstv_off_cur leaves the curtain open, with C=1 and W=0; qstv_off below gives C=0
        // and W=100.
        tap(dialog(LevelSelectDialog.class).findViewById(R.id.qstv_off_cur), "命令下发成功");
        assertEquals("全开: open", "1 0", attr("CUR-10A-1", "C") + " " + attr("CUR-10A-1", "W"));
        // Opens the curtain dialog again from the map for the second level.
        page.getDeviceInfo(mapDevice("CUR-10A-1"));
        tap(dialog(LevelSelectDialog.class).findViewById(R.id.qstv_off), "命令下发成功");
        assertEquals("全关: closed", "0 100", attr("CUR-10A-1", "C") + " " + attr("CUR-10A-1", "W"));
    }

    @Test
    public void b5_voiceCommandsControlTheRegion() {
        // Grants the microphone permission first, so that holding the voice button reaches the
        // recognizer dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        loginAs("zhangsan");
        MainActivity main = openBasTabLoaded();
        showDevices(main, "空调");
        say(main, "打开空调", "命令下发成功");
        assertEquals("1", attr("AIR-10A-1", "C"));
        // 关灯 only switches lamps: the air conditioner turned on by the previous phrase stays on.
        say(main, "关灯", "命令下发成功");
        assertEquals("0", attr("LAMP-10A-2", "OC"));
        assertEquals("1", attr("AIR-10A-1", "C"));
        // A phrase the tab does not know only gives the toast.
        say(main, "今天天气怎么样", "无法识别该指令");
    }

    /** Taps scan on the tab and hands the scanner the decoded text, as its camera would. */
    static void scan(MainActivity main, String decoded) {
        click(root(main).findViewById(R.id.iv_scan));
        // next waits until the tab has started DasScanActivity, then builds it; the decoded text
        // goes straight into its success callback.
        next(main, DasScanActivity.class).onScanQRCodeSuccess(decoded);
        idle();
    }

    @Test
    public void b6_qrCodeOpensADoorOrChangesTheArea() {
        // The scan button needs the camera and storage permissions before the scanner is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loginAs("zhangsan");
        MainActivity main = openBasTabLoaded();
        ShadowToast.reset();
        // An openDoor code opens the named door without asking.
        scan(main, "{\"type\":\"openDoor\",\"value\":\"DOOR-10A-2\"}");
        waitFor(() -> "门禁打开成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("DOOR-10A-2", lastDoorOpened());

        // A changeArea code for an allowed area asks to confirm. Scanning the same area again, an
        // area outside the user's rights, or text that is not a code each gives its own dialog
        // message instead.
        scan(main, "{\"type\":\"changeArea\",\"value\":\"F10-B\"}");
        confirm("二维码对应10F.B区是否确认跳转至该区域？");
        waitFor(() -> "10FB区".equals(text(root(main), R.id.tv_select_area)));
        scan(main, "{\"type\":\"changeArea\",\"value\":\"F10-B\"}");
        assertEquals("当前已在10F.B区区域", dialogMessage());
        scan(main, "{\"type\":\"changeArea\",\"value\":\"F20-A\"}");
        assertEquals("抱歉，您没有权限控制该区域", dialogMessage());
        scan(main, "not a code");
        assertEquals("二维码无效\n请扫描正确的二维码", dialogMessage());
    }

    @Test
    public void b7_runAModeOfTheRegion() {
        loginAs("zhangsan");
        MainActivity main = openBasTabLoaded();
        View root = root(main);
        CommonTabLayout tabs = root.findViewById(R.id.tab_mode);
        // Clicks the second tab view inside the mode tab bar, which shows the mode panel.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_mode_contain).getVisibility());
        RecyclerView grid = root.findViewById(R.id.ll_mode_contain).findViewById(R.id.rv_device);
        // Region F10-A has three modes, and the edit icon shows beside them.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_edit).getVisibility());
        assertEquals("上班模式", text(row(grid, 0), R.id.tv_name));
        click(row(grid, 0));
        // Running 上班模式 after the confirm turns AIR-10A-1 on at 25.
        confirm("是否将A区设置为上班模式?", "命令下发成功");
        assertEquals("1", attr("AIR-10A-1", "C"));
        assertEquals("25", attr("AIR-10A-1", "SET"));
    }

    /**
     * The toilet pages are pager fragments, and the resumed one is the page on screen; fails the
     * test when none is resumed.
     */
    private static Fragment shownPage(ToiletActivity toilets) {
        for (Fragment f : toilets.getSupportFragmentManager().getFragments()) {
            if (f.isResumed()) {
                return f;
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The mipmap of stall i of the first room on the shown page. */
    private static int stall(ToiletActivity toilets, int i) {
        // Takes the first room row of that page, then stall i in the row's nested list, and reads
        // the resource id the icon drawable was created from.
        RecyclerView stalls = row(list(shownPage(toilets)), 0).findViewById(R.id.recycle_items);
        return shadowOf(((android.widget.ImageView) row(stalls, i).findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Edits, in place, the first attribute of a stall in the store's toilets array, addressed by
     * room and stall index; the next poll reads the new value.
     */
    private static void setStall(int room, int stall, String s) {
        JsonObject device = server.store().json().getAsJsonArray("toilets").get(room).getAsJsonObject()
                .getAsJsonArray("deviceList").get(stall).getAsJsonObject();
        device.getAsJsonArray("attributeList").get(0).getAsJsonObject().addProperty("value", s);
    }

    @Test
    public void b8_toiletOccupancyPolledEveryFiveSeconds() {
        // Routes the computation scheduler to a TestScheduler, so that the five-second poll only
        // runs when the test moves this clock.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        loginAs("zhangsan");
        MainActivity main = openBasTabLoaded();
        click(root(main).findViewById(R.id.iv_toilet));
        ToiletActivity toilets = next(main, ToiletActivity.class);
        waitFor(() -> list(shownPage(toilets)).getAdapter().getItemCount() == 1);
        assertEquals("10F 男卫生间", text(row(list(shownPage(toilets)), 0), R.id.tv_toilet_type));
        // As seeded, stall 0 of the men's room shows the disabled icon and stall 1 the men's icon.
        assertEquals(R.mipmap.ic_toilet_disabled, stall(toilets, 0));
        assertEquals(R.mipmap.ic_toilet_man, stall(toilets, 1));

        settle(); // no earlier load of the page still on its way to answer after the poll
        // Sets stall 0 of room 0 to 1 and fires exactly one poll; the icon must become
        // ic_toilet_man.
        setStall(0, 0, "1");
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        waitFor(() -> stall(toilets, 0) == R.mipmap.ic_toilet_man);

        ((ViewPager) toilets.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The second page loads its own room list, the women's room, which the wait below checks.
        idle();
        waitFor(() -> list(shownPage(toilets)).getAdapter().getItemCount() == 1
                && "10F 女卫生间".equals(text(row(list(shownPage(toilets)), 0), R.id.tv_toilet_type)));
        assertEquals(R.mipmap.ic_toilet_woman, stall(toilets, 0));
        settle();
        // On the women's page, value 0 turns stall 0 to the disabled icon on the next poll.
        setStall(1, 0, "0");
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        waitFor(() -> stall(toilets, 0) == R.mipmap.ic_toilet_disabled);
    }
}
