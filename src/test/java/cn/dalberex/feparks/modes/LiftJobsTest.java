/*
 * Drives the lift page through its UI and checks both what it shows and the lift-call and route
 * records the test server stores. Before each test, `openLiftPage` logs in, opens
 * `ElevatorActivity` and waits until the route list and the lift list each hold two rows, since
 * both load asynchronously. The tests then read text out of those rows, wait for the
 * `LiftInfoDialog` that follows a call, and inspect the server store through `routes` and
 * `lastCall`. Route editing runs across `EditFloorActivity` and `AddFloorActivity`, whose
 * controller is kept so the edit screen can be resumed and reloaded after each change.
 */
package cn.dalberex.feparks.modes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.event.IndexRefreshEvent;
import cn.dalberex.feparks.feature.bascontrol.ElevatorActivity;
import cn.dalberex.feparks.feature.bascontrol.floor.AddFloorActivity;
import cn.dalberex.feparks.feature.bascontrol.floor.EditFloorActivity;
import cn.dalberex.feparks.view.dialog.LiftInfoDialog;

import com.flyco.tablayout.SegmentTabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L1-L3: the lift page as the home elevator block opens it (ElevatorActivity + FloorFragment), against the stand-in server. */
public class LiftJobsTest extends ModesScreens {

    /**
     * The lift screen, opened fresh before each test; every helper and assertion reads from it.
     */
    private ElevatorActivity lift;

    @Before
    public void openLiftPage() {
        loginAs("zhangsan");
        lift = open(ElevatorActivity.class).get();
        // Both counts are awaited because the tests index route rows 0 and 1 and lift rows 0 and 1
        // straight away.
        waitFor(() -> rows(lift, R.id.mRv) == 2 && rows(lift, R.id.mRvLiftInfo) == 2);
    }

    private String liftRow(int pos, int id) {
        // Text of the view `id` inside row `pos` of the lift list.
        return text(row(lift.findViewById(R.id.mRvLiftInfo), pos), id);
    }

    /** Waits for the lift dialog that names the dispatched lift, and gives its text and recommendation. */
    private static String liftDialog(String lift) {
        // Inside this method `lift` is the String parameter, not the activity field. Matching the
        // name as well as the type keeps the wait from passing on a dialog left over from an
        // earlier call.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LiftInfoDialog
                && lift.equals(text(dialog().getWindow().getDecorView(), R.id.tv_info)));
        View d = dialog().getWindow().getDecorView();
        // Gives "" when the recommendation is hidden, so a caller can assert that no other lift is
        // offered.
        return d.findViewById(R.id.tv_recommend).getVisibility() == View.VISIBLE ? text(d, R.id.tv_recommend) : "";
    }

    private static List<JsonObject> routes() {
        List<JsonObject> out = new ArrayList<>();
        // Keeps the store's order, so after the two existing routes a newly added one is at index
        // 2.
        for (int i = 0; i < server.store().liftRoutes().size(); i++) {
            JsonObject r = server.store().liftRoutes().get(i).getAsJsonObject();
            if ("u1001".equals(r.get("user_id").getAsString())) {
                out.add(r);
            }
        }
        return out;
    }

    private static JsonObject lastCall() {
        // The newest recorded lift call; `get(-1)` throws when no call has been recorded yet.
        return server.store().liftCalls().get(server.store().liftCalls().size() - 1).getAsJsonObject();
    }

    @Test
    public void l1_liftPageShowsAreasFloorsRoutesAndLifts() {
        // The second area tab (index 1) is the one selected on open.
        assertEquals(1, ((SegmentTabLayout) lift.findViewById(R.id.mTabArea)).getCurrentTab());
        assertEquals("1F", text(lift, R.id.mTvStartFloor));
        assertEquals("10F", text(lift, R.id.mTvEndFloor));
        // Each route row shows its floors as "start-end".
        assertEquals("1F-10F", text(row(lift.findViewById(R.id.mRv), 0), R.id.tv_elevator_mode));
        assertEquals("B1-1F", text(row(lift.findViewById(R.id.mRv), 1), R.id.tv_elevator_mode));
        assertEquals("电梯A", liftRow(0, R.id.tv_lift_name));
        assertEquals("停止", liftRow(0, R.id.tv_status));
        assertEquals("当前楼层：6F", liftRow(1, R.id.tv_current_floor));
        assertEquals("下行", liftRow(1, R.id.tv_status));
    }

    @Test
    public void l2_callTheLiftFromPickedSwappedFloorsAndFromARoute() {
        // The wheel lists floors from 1F, so index 2 gives 3F.
        pick(lift.findViewById(R.id.mTvStartFloor), 2);
        assertEquals("3F", text(lift, R.id.mTvStartFloor));
        // Exchange swaps the two fields: 3F/10F becomes 10F/3F.
        click(lift.findViewById(R.id.mBtnExchange));
        assertEquals("10F", text(lift, R.id.mTvStartFloor));
        assertEquals("3F", text(lift, R.id.mTvEndFloor));

        click(lift.findViewById(R.id.mBtnCallLift));
        assertEquals("也可乘坐：电梯A", liftDialog("电梯B"));
        // Floors are sent as bare numbers without "F", so 10F goes out as "10".
        assertEquals("1", lastCall().get("area").getAsString());
        assertEquals("10", lastCall().get("from_floor").getAsString());
        assertEquals("3", lastCall().get("to_floor").getAsString());
        assertEquals("已派梯", liftRow(1, R.id.tv_desc));

        // Tapping a route row calls the lift directly, without the floor fields.
        click(row(lift.findViewById(R.id.mRv), 1));
        liftDialog("电梯F");
        // B1 is sent as "-1".
        assertEquals("-1", lastCall().get("from_floor").getAsString());
        assertEquals("1", lastCall().get("to_floor").getAsString());
    }

    @Test
    public void l3_addEditAndDeleteAnOftenUsedRoute() {
        click(lift.findViewById(R.id.mTvEdit));
        // The controller is kept so `back(editScreen)` can resume this screen after the add screen
        // closes.
        ActivityController<EditFloorActivity> editScreen = nextScreen(lift, EditFloorActivity.class);
        EditFloorActivity edit = editScreen.get();
        waitFor(() -> rows(edit, R.id.rv) == 2);
        assertEquals("2", text(edit, R.id.tv_apply_num));
        // The screen shows two routes used out of a limit of 5.
        assertEquals("5", text(edit, R.id.tv_limit_num));

        clickToolbarRight(edit);
        AddFloorActivity add = next(edit, AddFloorActivity.class);
        // The add screen fills its end floor asynchronously; picking earlier could be overwritten.
        waitFor(() -> "10F".equals(text(add, R.id.tv_end_floor)));
        // Index 4 is 5F, so the new route is 1F-5F.
        pick(add.findViewById(R.id.tv_end_floor), 4);
        tap(add.findViewById(R.id.btn_sure), "添加成功");
        assertEquals("1F-5F", routes().get(2).get("title_name").getAsString());

        back(editScreen);
        // Resuming reloads the list, which now holds the new third route.
        waitFor(() -> rows(edit, R.id.rv) == 3);
        click(row(edit.findViewById(R.id.rv), 2).findViewById(R.id.title_layout));
        AddFloorActivity change = next(edit, AddFloorActivity.class);
        assertEquals("编辑常用呼梯", text(change, R.id.tv_title_toolbar));
        // The swap turns 1F-5F into 5F-1F before saving.
        click(change.findViewById(R.id.iv_swap));
        tap(change.findViewById(R.id.btn_sure), "编辑成功");
        assertEquals("5F-1F", routes().get(2).get("title_name").getAsString());

        click(row(edit.findViewById(R.id.rv), 2).findViewById(R.id.title_layout));
        AddFloorActivity remove = next(edit, AddFloorActivity.class);
        // Listening starts before the delete so that the refresh event it posts is captured.
        List<IndexRefreshEvent> homeRefreshes = listen(IndexRefreshEvent.class);
        // On the edit form the toolbar's right button deletes the route, behind a confirm dialog.
        clickToolbarRight(remove);
        confirm();
        waitFor(() -> "删除成功".equals(toast()));
        assertTrue(remove.isFinishing());
        assertEquals(2, routes().size());
        // Exactly one refresh event is posted per delete.
        assertEquals("the home's routes are loaded again", 1, homeRefreshes.size());
    }

    // ---- the rules the jobs rest on

    @Test
    public void addingARouteIsRefusedAtTheLimit() {
        // Setting the limit to 2 before the edit screen opens makes the two existing routes
        // already fill it.
        server.store().config().addProperty("liftUpLimit", 2);
        click(lift.findViewById(R.id.mTvEdit));
        EditFloorActivity edit = next(lift, EditFloorActivity.class);
        waitFor(() -> "2".equals(text(edit, R.id.tv_limit_num)));
        tap(edit.findViewById(R.id.tv_right_1_toolbar), "最多添加2个常用呼梯");
        // The refusal shows only a toast; no screen is started.
        assertNull(shadowOf(edit).getNextStartedActivity());
    }
}
