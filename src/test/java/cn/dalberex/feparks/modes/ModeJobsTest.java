/*
 * Drives "my modes" from the mode list through the mode editor and its device pickers, checking
 * the screens and the modes the test server stores. Before each test, `openMyModes` logs in, opens
 * `ModeEditListActivity` with its controller kept and waits for three rows. `edit` and `add` open
 * `ModeModifyActivity`, and `group` and `device` reach into its nested lists, where a group's row
 * index is the device type. Device choices come back from `ModeDeviceAddActivity` or
 * `ModeDeviceEditActivity` only when `returnResult` hands them over. The saved records are found
 * by name in the server store with `mode`.
 */
package cn.dalberex.feparks.modes;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.bascontrol.ModeDeviceAddActivity;
import cn.dalberex.feparks.feature.bascontrol.ModeDeviceEditActivity;
import cn.dalberex.feparks.feature.bascontrol.ModeEditListActivity;
import cn.dalberex.feparks.feature.bascontrol.ModeModifyActivity;
import cn.dalberex.feparks.view.SwitchButton;
import cn.dalberex.feparks.view.dialog.DeviceSettingDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E1-E5: my modes, from the 楼控 tab's mode edit button (ModeEditListActivity), against the stand-in server. */
public class ModeJobsTest extends ModesScreens {

    /**
     * Kept so `back` can pause and resume the list, which reloads it after a mode is saved or
     * deleted.
     */
    private ActivityController<ModeEditListActivity> listScreen;
    private ModeEditListActivity list;

    @Before
    public void openMyModes() {
        loginAs("zhangsan");
        listScreen = open(ModeEditListActivity.class);
        list = listScreen.get();
        // The tests start from three existing modes.
        waitFor(() -> rows(list, R.id.rv) == 3);
    }

    /** 编辑 on row pos of my modes, then the mode screen with the mode loaded. */
    private ModeModifyActivity edit(int pos) {
        // The view with id `tv_delete` carries the label 编辑, so this opens the editor and deletes
        // nothing.
        click(row(list.findViewById(R.id.rv), pos).findViewById(R.id.tv_delete));
        ModeModifyActivity m = next(list, ModeModifyActivity.class);
        // A filled name field shows that the mode has loaded; before that, the groups may still be
        // empty.
        waitFor(() -> !text(m, R.id.et_name).isEmpty());
        return m;
    }

    private ModeModifyActivity add() {
        // The toolbar's right button on the list starts a new, empty mode.
        clickToolbarRight(list);
        return next(list, ModeModifyActivity.class);
    }

    private static View group(ModeModifyActivity m, int type) {
        // Rows of `rv_mode` are indexed by type: the saved modes show 0 as the air list, 1 as
        // curtains and 2 as lamps.
        return row(m.findViewById(R.id.rv_mode), type);
    }

    private static View device(ModeModifyActivity m, int type, int pos) {
        // Row `pos` of that group's inner device list.
        return row(group(m, type).findViewById(R.id.recycle_view), pos);
    }

    /** 添加 of an empty group: the devices of my area, the first one tapped, 添加 hands them back. */
    private static void chooseFirstDevice(ModeModifyActivity m, int type, int devicesInArea) {
        // A group's left button reads 添加 while it is empty and 编辑 once it has devices.
        click(group(m, type).findViewById(R.id.tv_left));
        ModeDeviceAddActivity add = next(m, ModeDeviceAddActivity.class);
        // Waits for the area's devices to load, so the count also checks that the list is the
        // whole area.
        waitFor(() -> rows(add, R.id.rv) == devicesInArea);
        click(row(add.findViewById(R.id.rv), 0).findViewById(R.id.ll_container));
        assertEquals("1", text(add, R.id.tv_select_num));
        clickToolbarRight(add);
        assertTrue(add.isFinishing());
        // The finished picker's result reaches the mode screen only when handed over here.
        returnResult(add, m);
    }

    private static JsonObject mode(String name) {
        for (int i = 0; i < server.store().modes().size(); i++) {
            JsonObject m = server.store().modes().get(i).getAsJsonObject();
            if (name.equals(m.get("modeName").getAsString())) {
                return m;
            }
        }
        // null means no stored mode has that name, which the delete and rename tests rely on.
        return null;
    }

    private static String attr(JsonArray devices, int pos, int attr) {
        // The value string of attribute `attr` in device `pos`'s attribute list, for example "0"
        // for a lamp switched off.
        return devices.get(pos).getAsJsonObject().getAsJsonArray("attributeList").get(attr).getAsJsonObject().get("value").getAsString();
    }

    @Test
    public void e1_listMyModesWithCountAndLimit() {
        assertEquals("3", text(list, R.id.tv_apply_num));
        // Three modes are used out of a limit of 6.
        assertEquals("6", text(list, R.id.tv_limit_num));
        View last = row(list.findViewById(R.id.rv), 2);
        assertEquals("会客模式", text(last, R.id.tv_name));
        assertEquals("编辑", text(last, R.id.tv_delete));
    }

    @Test
    public void e2_openAModeAndSetItsDeviceStates() {
        ModeModifyActivity m = edit(0);
        assertEquals("模式编辑", text(m, R.id.tv_title_toolbar));
        assertEquals("上班模式", text(m, R.id.et_name));
        assertEquals("编辑", text(group(m, 0), R.id.tv_left));
        // The first air device of the first mode is set to 25度.
        assertEquals("25度", text(device(m, 0, 0), R.id.temp));

        click(device(m, 0, 0).findViewById(R.id.edit_layout));
        Dialog setting = dialog();
        assertTrue(setting instanceof DeviceSettingDialog && setting.isShowing());
        // One tap on plus raises the temperature one degree, so submitting turns 25度 into 26度.
        click(setting.findViewById(R.id.iv_add));
        click(setting.findViewById(R.id.btn_submit));
        assertEquals("26度", text(device(m, 0, 0), R.id.temp));

        View lamp = device(m, 2, 0);
        // The lamp starts on at full brightness, 100.
        assertEquals(100, ((SeekBar) lamp.findViewById(R.id.sb)).getProgress());
        click(lamp.findViewById(R.id.root_layout));
        // Tapping the row switches the lamp off. Each row is fetched again because the adapter may
        // rebind it after the change.
        assertFalse(((SwitchButton) device(m, 2, 0).findViewById(R.id.status_button)).isChecked());
        // Switching off also drops the brightness to 0.
        assertEquals(0, ((SeekBar) device(m, 2, 0).findViewById(R.id.sb)).getProgress());
    }

    @Test
    public void e3_chooseDevicesForAGroupThenEditTheChoice() {
        ModeModifyActivity m = add();
        assertEquals("模式添加", text(m, R.id.tv_title_toolbar));
        // The user's area has two air devices, and the first is taken.
        chooseFirstDevice(m, 0, 2);
        assertEquals("10FA区空调1", text(device(m, 0, 0), R.id.name));
        // With a device chosen, the group's button turns from 添加 to 编辑.
        assertEquals("编辑", text(group(m, 0), R.id.tv_left));

        click(group(m, 0).findViewById(R.id.tv_left));
        ModeDeviceEditActivity chosen = next(m, ModeDeviceEditActivity.class);
        assertEquals(1, rows(chosen, R.id.rv));
        click(row(chosen.findViewById(R.id.rv), 0).findViewById(R.id.tv_delete));
        // Removing the only chosen device empties the edit list at once, before confirming.
        assertEquals(0, rows(chosen, R.id.rv));
        click(chosen.findViewById(R.id.btn_confirm));
        returnResult(chosen, m);
        // With nothing left, the group reads 添加 again.
        assertEquals("添加", text(group(m, 0), R.id.tv_left));
    }

    @Test
    public void e4_saveANewModeThenAnEditedOne() {
        ModeModifyActivity m = add();
        chooseFirstDevice(m, 0, 2);
        ((EditText) m.findViewById(R.id.et_name)).setText("会客模式");
        // A name already in use is refused and the screen stays open, so the same form can be
        // saved again.
        tap(m.findViewById(R.id.btn_save), "模式名称已存在");
        assertFalse(m.isFinishing());
        ((EditText) m.findViewById(R.id.et_name)).setText("专注模式");
        tap(m.findViewById(R.id.btn_save), "添加成功");
        assertTrue(m.isFinishing());
        // The record is looked up by name, so the rename later can be checked against its id.
        JsonObject saved = mode("专注模式");
        assertEquals("u1001", saved.get("userId").getAsString());
        // The saved air list holds the first area device picked above.
        assertEquals("AIR-10A-1", saved.getAsJsonArray("airList").get(0).getAsJsonObject().get("deviceKey").getAsString());

        back(listScreen);
        waitFor(() -> rows(list, R.id.rv) == 4);
        // Four modes after one save shows the refused duplicate added nothing.
        assertEquals("the refused save left no mode", "4", text(list, R.id.tv_apply_num));
        // The new mode is the fourth row.
        ModeModifyActivity again = edit(3);
        ((EditText) again.findViewById(R.id.et_name)).setText("午休模式");
        tap(again.findViewById(R.id.btn_save), "保存成功");
        assertNull(mode("专注模式"));
        // The id is unchanged, so saving an edit updates the record in place rather than adding
        // another.
        assertEquals(saved.get("id"), mode("午休模式").get("id"));
    }

    @Test
    public void e5_deleteAModeAfterConfirm() {
        // Row 2 is 会客模式.
        ModeModifyActivity m = edit(2);
        clickToolbarRight(m);
        // Toasts are cleared before confirming so that the awaited toast comes from the delete.
        ShadowToast.reset();
        confirm();
        waitFor(() -> "删除成功".equals(toast()));
        assertTrue(m.isFinishing());
        assertNull(mode("会客模式"));
        back(listScreen);
        // The deleted mode is gone from the reloaded list, leaving two.
        waitFor(() -> rows(list, R.id.rv) == 2);
    }

    // ---- the rules the jobs rest on

    @Test
    public void addingIsRefusedAtTheLimit() {
        // A limit of 3 equals the number of existing modes.
        server.store().config().addProperty("modeMaxNum", 3);
        back(listScreen);
        // The limit is read again on resume, so the list shows 3 only after `back`.
        waitFor(() -> "3".equals(text(list, R.id.tv_limit_num)));
        tap(list.findViewById(R.id.tv_right_1_toolbar), "最多添加3个常用模式");
        // Adding is refused with a toast and nothing is started.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void savedModeCarriesEachGroupsDevicesWithTheStatesSet() {
        ModeModifyActivity m = edit(2);
        // Toggles the lamp off, then the curtain, before saving.
        click(device(m, 2, 0).findViewById(R.id.root_layout));
        click(device(m, 1, 0).findViewById(R.id.root_layout));
        tap(m.findViewById(R.id.btn_save), "保存成功");
        JsonObject saved = mode("会客模式");
        // The air group of this mode has no devices, so its list is empty.
        assertEquals(0, saved.getAsJsonArray("airList").size());
        assertEquals("CUR-10A-1", saved.getAsJsonArray("curtainList").get(0).getAsJsonObject().get("deviceKey").getAsString());
        // The toggled curtain is saved with value "1".
        assertEquals("1", attr(saved.getAsJsonArray("curtainList"), 0, 0));
        assertEquals("LAMP-10A-2", saved.getAsJsonArray("lampList").get(0).getAsJsonObject().get("deviceKey").getAsString());
        // The lamp switched off is saved with value "0".
        assertEquals("0", attr(saved.getAsJsonArray("lampList"), 0, 0));
    }

    @Test
    public void aModeNeedsANameAndADeviceAndBackAsksFirst() {
        ModeModifyActivity m = add();
        // The name is checked first, before any device check.
        tap(m.findViewById(R.id.btn_save), "请输入模式名称");
        ((EditText) m.findViewById(R.id.et_name)).setText("空模式");
        // Once named, a mode with no device is still refused.
        tap(m.findViewById(R.id.btn_save), "请添加设备");
        // Back does not close the screen at once; it asks for confirmation first.
        m.onBackPressed();
        assertFalse(m.isFinishing());
        confirm();
        assertTrue(m.isFinishing());
    }
}
