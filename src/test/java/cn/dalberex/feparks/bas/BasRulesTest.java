/*
 * Checks, table by table, the rules the 楼控 jobs depend on: which status layout the tab shows for
 * each kind of account, the exact attributes each OperateRequestFactory builder puts in a request,
 * and the command each voice phrase sends to the server. describe flattens a request's JSON to
 * "systemId,deviceKey,type: key=value ...", so one string compares a whole command. Two more tests
 * cover a region with no known device type and the group and toilet screens after recreation.
 */
package cn.dalberex.feparks.bas;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.MainActivity;
import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.bascontrol.BasGroupDetailActivity;
import cn.dalberex.feparks.feature.bascontrol.ToiletActivity;
import cn.dalberex.feparks.model.res.BasDeviceListRes;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static cn.dalberex.feparks.feature.bascontrol.device.OperateRequestFactory.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rules the 楼控 jobs rest on: the tab's states, the device commands and the voice phrases. */
public class BasRulesTest extends BasScreens {

    @Test
    public void tabAsksForLoginEnterpriseOrRegionBeforeShowingTheMap() {
        // Each row names the status child that must be visible for that account; "content" means
        // the map and device tabs instead.
        String[][] cases = {
                // account ("" = nobody logged in), the view the tab shows
                {"", "tv_retry2"},
                {"wangwu", "tv_hint"},
                {"lisi", "tv_retry"},
                {"zhangsan", "content"},
        };
        for (String[] c : cases) {
            // The guest row must stay first, as the loop never logs out; each pass ends with
            // closeAll so the next row opens a fresh MainActivity.
            if (!c[0].isEmpty()) {
                loginAs(c[0]);
            }
            MainActivity main = openBasTab();
            View root = root(main);
            MultipleStatusView states = root.findViewById(R.id.mv_load);
            // For the content row, also waits for device tabs, so the check does not run before
            // the region's tabs are built.
            waitFor(() -> states.getViewStatus() != MultipleStatusView.STATUS_LOADING
                    && !(c[1].equals("content") && titles(main).isEmpty()));
            View shown = status(root, R.id.mv_load);
            if (c[1].equals("content")) {
                assertEquals(c[0], View.VISIBLE, root.findViewById(R.id.fl_title).getVisibility());
                assertEquals(c[0], View.VISIBLE, root.findViewById(R.id.sliding_layout).getVisibility());
            } else {
                assertEquals(c[0], View.INVISIBLE, root.findViewById(R.id.fl_title).getVisibility());
                // Resolves the expected view id from its resource name in the app package.
                assertEquals(c[0], View.VISIBLE, shown.findViewById(
                        root.getResources().getIdentifier(c[1], "id", "cn.dalberex.feparks")).getVisibility());
            }
            closeAll();
        }
    }

    @Test
    public void eachActionSendsItsCommand() {
        // Attributes SET 26 and MS 2 for the first case; the built request lists them after C=1.
        List<BasDeviceListRes.ListBean.AttributeListBean> attrs = new Gson().fromJson(
                "[{\"key\":\"SET\",\"value\":\"26\"},{\"key\":\"MS\",\"value\":\"2\"}]",
                new TypeToken<List<BasDeviceListRes.ListBean.AttributeListBean>>() {
                }.getType());
        // Worked cases: with its last flag true, buildAirFullRequest sends SET=150 in place of 25;
        // lamp brightness 0 also sends OC=0; curtain move 2 becomes W=50, while move 1 stays C=1.
        Object[][] cases = {
                {buildAirControlRequest("R", "K", 1, attrs), "R,K,air: C=1 SET=26 MS=2"},
                {buildAirPowerRequest("R", 0), "R,,air: C=0"},
                {buildAirSetTempRequest("R", 26), "R,,air: SET=26"},
                {buildAirFullRequest("R", "K", 25, 3, 2, false), "R,K,air: C=1 SET=25 MS=3 FS=2"},
                {buildAirFullRequest("R", "K", 25, 2, 0, true), "R,K,air: C=1 SET=150 MS=2 FS=0"},
                {buildDoorRequest("R", 1), "R,,door: OC=1 S=100"},
                {buildLampSwitchRequest("R", 0), "R,,lamp: OC=0 S=0"},
                {buildLampBrightnessRequest("R", "K", 40), "R,K,lamp: S=40 OC=1"},
                {buildLampBrightnessRequest("R", "K", 0), "R,K,lamp: S=0 OC=0"},
                {buildLampPowerRequest("R", "K", 1), "R,K,lamp: OC=1"},
                {buildCurtainPositionRequest("R", 255), "R,,curtain: C=255"},
                {buildCurtainMoveRequest("R", "K", 1), "R,K,curtain: C=1"},
                {buildCurtainMoveRequest("R", "K", 2), "R,K,curtain: W=50"},
                {buildCurtainLevelRequest("R", "K", 75), "R,K,curtain: W=75"},
        };
        for (Object[] c : cases) {
            // Serialises each request with Gson before flattening, so the field names as Gson
            // writes them are checked too.
            assertEquals(c[1], describe(new Gson().toJsonTree(c[0]).getAsJsonObject()));
        }
    }

    private static String describe(com.google.gson.JsonObject req) {
        // deviceKey may be absent, which leaves the middle field empty, as in "R,,air: C=0".
        StringBuilder out = new StringBuilder(req.get("systemId").getAsString()).append(',')
                .append(req.has("deviceKey") ? req.get("deviceKey").getAsString() : "").append(',')
                .append(req.get("type").getAsString()).append(':');
        for (com.google.gson.JsonElement a : req.getAsJsonArray("attributes")) {
            out.append(' ').append(a.getAsJsonObject().get("key").getAsString()).append('=')
                    .append(a.getAsJsonObject().get("value").getAsInt());
        }
        return out.toString();
    }

    @Test
    public void voicePhrasesMapToRegionCommands() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        loginAs("zhangsan");
        MainActivity main = openBasTabLoaded();
        showDevices(main, "灯光");
        // Every command goes to the shown region F10-A with no device key. 空调35度 is refused with a
        // range toast and sends nothing; 有点热 reports success but adds no entry to operations.
        String[][] cases = {
                // phrase, the command the server gets ("" = none), what the tab says
                {"打开空调", "F10-A,,air: C=1", "命令下发成功"},
                {"关闭照明", "F10-A,,lamp: OC=0 S=0", "命令下发成功"},
                {"升起窗帘", "F10-A,,curtain: C=1", "命令下发成功"},
                {"降下窗帘", "F10-A,,curtain: C=0", "命令下发成功"},
                {"停止窗帘", "F10-A,,curtain: C=255", "命令下发成功"},
                {"空调26度", "F10-A,,air: SET=26", "命令下发成功"},
                {"空调35度", "", "温度超出范围"},
                {"空调凉快点", "", "无法识别该指令"},
                {"打开电视", "", "无法识别该指令"},
                {"有点热", "", "命令下发成功"},
        };
        for (String[] c : cases) {
            // Counts the stored operations before each phrase, so the new command is the one at
            // index before.
            int before = operations().size();
            say(main, c[0], c[2]);
            if (c[1].isEmpty()) {
                assertEquals(c[0], before, operations().size());
            } else {
                waitFor(() -> operations().size() > before);
                assertEquals(c[0], c[1], describe(operations().get(before).getAsJsonObject()
                        .getAsJsonObject("request")));
            }
        }
        // 开门 is recorded as door opens rather than operations, and must add exactly two of them.
        int opened = server.store().doorOpens().size();
        say(main, "开门", "命令下发成功");
        assertEquals(opened + 2, server.store().doorOpens().size());
    }

    private static JsonArray operations() {
        // The store holds no operations array until a first command arrives, so null reads as
        // empty.
        JsonArray ops = server.store().json().getAsJsonArray("operations");
        return ops == null ? new JsonArray() : ops;
    }

    @Test
    public void regionWithNoDeviceOfAKnownTypeEmptiesThePager() {
        // Replaces F10-B's module list with toilet alone, so the region has no device type the
        // pager knows.
        server.store().region("F10-B").add("moduleList", new JsonArray());
        server.store().region("F10-B").getAsJsonArray("moduleList").add("toilet");
        loginAs("zhangsan");
        MainActivity main = openBasTabLoaded();
        ShadowToast.reset();
        page(main).showSelectMapAreaInfo("{\"floorSystemId\":\"F10\",\"areaSystemId\":\"F10-B\",\"floorName\":\"10F\",\"areaName\":\"B区\"}");
        waitFor(() -> "该区域暂无设备".equals(ShadowToast.getTextOfLatestToast()));
        // Measures the pager at a fixed size so that it takes in its emptied adapter before the
        // titles and tab count are read.
        pager(main).measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        assertEquals("", titles(main));
        assertEquals(0, ((SlidingTabLayout) root(main).findViewById(R.id.tl_tab)).getTabCount());
    }

    @Test
    public void groupAndToiletPagesKeepTheirGroupWhenRecreated() {
        loginAs("zhangsan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasGroupDetailActivity.class)
                .putExtra("group_name", "A区办公灯组").putExtra("system_id", "G-10A-1").putExtra("device_type", "lamp");
        // recreate() right after setup destroys the activity and builds it again from its saved
        // state; the rebuilt screen must still load the three devices of group G-10A-1.
        ActivityController<BasGroupDetailActivity> group = Robolectric.buildActivity(BasGroupDetailActivity.class, intent)
                .setup().recreate();
        waitFor(() -> ((RecyclerView) group.get().findViewById(R.id.rv_air_purifier)).getAdapter().getItemCount() == 3);
        // The recreated toilet screen must still show the men's room on its first page.
        ActivityController<ToiletActivity> toilets = Robolectric.buildActivity(ToiletActivity.class).setup().recreate();
        waitFor(() -> {
            RecyclerView rooms = toilets.get().findViewById(R.id.view_pager).findViewById(R.id.rv_air_purifier);
            return rooms.getAdapter().getItemCount() == 1 && "10F 男卫生间".equals(text(row(rooms, 0), R.id.tv_toilet_type));
        });
        // Lets pending replies land first; both controllers were built here rather than through
        // open, so closeAll would not destroy them.
        settle();
        group.pause().stop().destroy();
        toilets.pause().stop().destroy();
    }
}
