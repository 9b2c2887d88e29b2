/*
 * Exercises the home tab and the screens it opens, against a fake server. It covers the dashboard
 * figures, the banner, function tiles, the notice ticker, lift calls, door opening, modes, editing
 * the user's functions, guidance overlays and the pop-up ad. Home blocks are found through
 * block(home, code) by their server code, and grid narrows that to a named list inside a block.
 * Checks read the activity the app started, the toasts and dialogs it showed, or the requests and
 * data the server recorded through server.calls and server.store.
 */
package cn.dalberex.feparks.home;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.dalberex.feparks.MainActivity;
import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.index.adapter.EditableFunctionAdapter;
import cn.dalberex.feparks.feature.index.more.MoreFunctionActivity;
import cn.dalberex.feparks.feature.meeting.MeetingActivity;
import cn.dalberex.feparks.feature.message.notify.NotifyMessageActivity;
import cn.dalberex.feparks.feature.webview.DasWebViewActivity;
import cn.dalberex.feparks.feature.window.BasGuidanceActivity;
import cn.dalberex.feparks.feature.window.IndexAdActivity;
import cn.dalberex.feparks.feature.window.MeetingGuidanceActivity;
import cn.dalberex.feparks.view.TextBannerView;
import cn.dalberex.feparks.view.dialog.DasConfirmDialog;
import cn.dalberex.feparks.view.dialog.LiftInfoDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs H1-H9: the home tab (首页) and what it opens. */
public class HomeJobsTest extends HomeTest {

    /**
     * Finds the RecyclerView with listId inside the block for a server code, such as 23 for
     * function tiles or 30 for lifts.
     */
    private static RecyclerView grid(View home, int serverCode, int listId) {
        return block(home, serverCode).findViewById(listId);
    }

    @Test
    public void h1_homeShowsDashboard() {
        loginAs("zhangsan");
        View home = home(openTab(0));
        assertEquals("示例科技园 A座", text(home, R.id.tv_build_name));
        assertEquals("35", text(home, R.id.tv_pm_value));
        assertEquals("优", text(home, R.id.tv_air_quality));
        assertEquals("26", text(home, R.id.tv_oc));
        assertEquals("湿度  60%", text(home, R.id.tv_humidity));
        assertEquals("45 优", text(home, R.id.tv_quality));
        RecyclerView rv = home.findViewById(R.id.mRv_index);
        List<Integer> types = new ArrayList<>();
        // The view types are the blocks' server codes in display order, so the list checks both
        // which blocks appear and where; the quick adapter's footer type comes last.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            types.add(rv.getAdapter().getItemViewType(i));
        }
        assertEquals(Arrays.asList(1, 19, 23, 30, 31, 34, 32, 33, BaseQuickAdapter.FOOTER_VIEW), types);
        // The favourite ride starts as 1F to 10F, and h5 swaps it.
        assertEquals("1F", text(block(home, 30), R.id.often_elevator_from_floor));
        assertEquals("10F", text(block(home, 30), R.id.often_elevator_to_floor));
    }

    @Test
    public void h2_bannerTapOpensPageAndReportsIt() {
        loginAs("zhangsan");
        MainActivity main = openTab(0);
        ViewGroup banner = block(home(main), 1).findViewById(R.id.banner);
        // The banner wraps a ViewPager2 whose first child is its inner RecyclerView, so the
        // visible page's item is found at the pager's current position and clicked.
        ViewPager2 pager = (ViewPager2) banner.getChildAt(0);
        ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.performClick();
        assertTrue(started(main, DasWebViewActivity.class).getStringExtra("url").endsWith("page/banner-1.html"));
        // The click also sends a banner-detail request and a building data-collection request.
        // Both are waited for, and their bodies must carry bn-1 and indexBanner.
        waitFor(() -> server.calls("/BannerController/findBannerDetail").size() == 1
                && server.calls("/data/datacollection/building").size() == 1);
        assertTrue(server.calls("/BannerController/findBannerDetail").get(0).body.contains("bn-1"));
        assertTrue(server.calls("/data/datacollection/building").get(0).body.contains("indexBanner"));
    }

    @Test
    public void h3_tilesRouteByTheirCode() {
        loginAs("zhangsan");
        MainActivity main = openTab(0);
        View home = home(main);
        // Tile 5 opens MoreFunctionActivity and tile 3 opens MeetingActivity, and the ad block and
        // the single-activity grid route the same way.
        clickRow(grid(home, 23, R.id.index_function_recycler_view), 5);
        started(main, MoreFunctionActivity.class);
        clickRow(grid(home, 23, R.id.index_function_recycler_view), 3);
        started(main, MeetingActivity.class);
        click(block(home, 32), R.id.index_ad_view);
        assertTrue(started(main, DasWebViewActivity.class).getStringExtra("url").endsWith("page/ad-1.html"));
        clickRow(grid(home, 33, R.id.index_single_activity_recycler_view), 1);
        started(main, MeetingActivity.class);
    }

    @Test
    public void h4_noticeTickerOpensAndMarksReadBoxOpensNotices() {
        loginAs("zhangsan");
        MainActivity main = openTab(0);
        View notice = block(home(main), 19);
        ViewFlipper ticker = (ViewFlipper) ((TextBannerView) notice.findViewById(R.id.index_notice_bar)).getChildAt(0);
        // The ticker may show either notice when clicked, so the expected id follows its current
        // text: 园区停水通知 means msg-003, anything else msg-004.
        String id = "园区停水通知".equals(((TextView) ticker.getCurrentView()).getText().toString()) ? "msg-003" : "msg-004";
        ticker.performClick();
        assertEquals(server.url() + "page/" + id + ".html", started(main, DasWebViewActivity.class).getStringExtra("url"));
        // The read flag is set by a server call after the page opens, so it is polled.
        waitFor(() -> server.store().isRead(id, "zhangsan"));
        click(notice, R.id.index_notice_message_box);
        started(main, NotifyMessageActivity.class);
    }

    @Test
    public void h4_noticeTickerWithNoNoticesOpensNothing() {
        // Every message is removed before login, so a click on the empty ticker must start no web
        // page.
        JsonArray messages = server.store().messages();
        while (messages.size() > 0) {
            messages.remove(0);
        }
        loginAs("zhangsan");
        MainActivity main = openTab(0);
        ((TextBannerView) block(home(main), 19).findViewById(R.id.index_notice_bar)).getChildAt(0).performClick();
        assertNull(startedOrNull(main, DasWebViewActivity.class));
    }

    @Test
    public void h5_callLiftFromHomeAndFromAFavouriteRide() {
        loginAs("zhangsan");
        View home = home(openTab(0));
        // The swap button exchanges the two floors: the from field reads 10F, and the call carries
        // startFloor 10 and endFloor 1.
        click(block(home, 30), R.id.elevator_button);
        assertEquals("10F", text(block(home, 30), R.id.often_elevator_from_floor));
        click(block(home, 30), R.id.tv_call_elevator);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LiftInfoDialog);
        assertTrue(server.calls("/BildingContrl/callLift").get(0).body.contains("\"startFloor\":\"10\",\"endFloor\":\"1\""));
        // The dialog is dismissed and ShadowDialog reset, so the next wait sees only a dialog
        // opened by the favourite-ride click.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();
        clickRow(grid(home, 30, R.id.recommend_elevator_recycler_view), 1);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LiftInfoDialog);
        // Recommended row 1 makes a second callLift request, two in all.
        assertEquals(2, server.calls("/BildingContrl/callLift").size());
    }

    @Test
    public void h6_openDoorFromHome() {
        loginAs("zhangsan");
        View home = home(openTab(0));
        // Toasts are reset first, so the wait only matches a toast raised by this click.
        ShadowToast.reset();
        clickRow(grid(home, 31, R.id.index_door_mode_recycler_view), 0);
        waitFor(() -> "开门成功".equals(toast()));
        assertEquals(1, server.calls("/BildingContrl/openDoor").size());
    }

    @Test
    public void h7_runModeFromHomeConfirmingADefaultOne() {
        loginAs("zhangsan");
        View home = home(openTab(0));
        // Mode 0 sends no operateMode request until the confirm dialog's right button is pressed,
        // while mode 2 sends at once, giving two requests in total.
        clickRow(grid(home, 34, R.id.index_basic_mode_recycler_view), 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DasConfirmDialog);
        assertTrue(server.calls("/parkapi/commonMode/operateMode").isEmpty());
        ShadowToast.reset();
        confirm.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "控制成功".equals(toast()));
        ShadowToast.reset();
        clickRow(grid(home, 34, R.id.index_basic_mode_recycler_view), 2);
        waitFor(() -> "控制成功".equals(toast()));
        assertEquals(2, server.calls("/parkapi/commonMode/operateMode").size());
    }

    @Test
    public void h8_editMyFunctions() {
        loginAs("zhangsan");
        MainActivity main = openTab(0);
        View home = home(main);
        clickRow(grid(home, 23, R.id.index_function_recycler_view), 5);
        MoreFunctionActivity more = next(main, MoreFunctionActivity.class);
        RecyclerView mine = more.findViewById(R.id.rv_my_function);
        RecyclerView all = more.findViewById(R.id.rv_all_function);
        waitFor(() -> all.getAdapter().getItemCount() == 3);
        more.findViewById(R.id.tv_edit).performClick();
        // In edit mode, row 4 of the user's functions is clicked, the first entry of the third
        // group is added, and item 4 is moved to position 3. Saving must then store the codes 510,
        // 507, 511, 601, 506 in that order.
        clickRow(mine, 4);
        // layout makes the outer list build its rows, so position 2 has a view holder whose nested
        // list can be clicked.
        layout(all);
        clickRow(all.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rv_function), 0);
        WrapperAdapterUtils.findWrappedAdapter(mine.getAdapter(), EditableFunctionAdapter.class).onMoveItem(4, 3);
        ShadowToast.reset();
        more.findViewById(R.id.tv_right_1_toolbar).performClick();
        waitFor(() -> "编辑成功".equals(toast()));
        assertEquals(Arrays.asList("510", "507", "511", "601", "506"), server.store().userFunctions("zhangsan"));
        // After saving, home asks showIndex again, so at least two calls are recorded.
        waitFor(() -> server.calls("/HomePageController/showIndex").size() >= 2);
    }

    @Test
    public void h9_guidanceOverlaysPageThenClose() {
        // With the map extra, the guidance needs four taps on its image: the first three leave it
        // open and the fourth finishes it.
        BasGuidanceActivity bas = Robolectric.buildActivity(BasGuidanceActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), BasGuidanceActivity.class).putExtra("isHasMap", true)).setup().get();
        for (int i = 0; i < 3; i++) {
            bas.findViewById(R.id.guidance_image).performClick();
            assertFalse(bas.isFinishing());
        }
        bas.findViewById(R.id.guidance_image).performClick();
        assertTrue(bas.isFinishing());
        // Without the map extra, the close button finishes it at once.
        bas = Robolectric.buildActivity(BasGuidanceActivity.class).setup().get();
        bas.findViewById(R.id.btn_close).performClick();
        assertTrue(bas.isFinishing());
        // The meeting guidance finishes on one click of its layout.
        MeetingGuidanceActivity meeting = Robolectric.buildActivity(MeetingGuidanceActivity.class).setup().get();
        meeting.findViewById(R.id.linear_layout).performClick();
        assertTrue(meeting.isFinishing());
    }

    @Test
    public void h9_homeShowsANewAdPopUpOnce() {
        // No login happens here; the ad activity is started some time after home loads, so the
        // test waits until a started activity is queued.
        MainActivity main = openTab(0);
        home(main);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        IndexAdActivity ad = next(main, IndexAdActivity.class);
        ad.findViewById(R.id.iv_ad).performClick();
        // A tap on the ad opens its page in the web view and finishes the ad screen.
        assertEquals(server.url() + "page/ad-1.html", started(ad, DasWebViewActivity.class).getStringExtra("url"));
        assertTrue(ad.isFinishing());
        // Opening home again makes a second getPopUpPage request. After idle runs queued work, no
        // activity may be started, so the ad is shown once.
        MainActivity again = openTab(0);
        home(again);
        waitFor(() -> server.calls("/mobile/getPopUpPage").size() == 2);
        idle();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
