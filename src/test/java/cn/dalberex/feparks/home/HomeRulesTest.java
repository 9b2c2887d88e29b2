/*
 * Checks the rules the home and message tests rest on. These are: which home blocks are kept, the
 * labels for AQI bands, how IndexNavigator routes function codes, the cap of seven functions,
 * message paging, empty search and read state per message type. Several tests edit the fake
 * server's JSON through server.store() before opening a screen, so the app reads the altered data
 * on its next request. Message lists are awaited through MessageJobsTest.list, which polls for an
 * exact row count.
 */
package cn.dalberex.feparks.home;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.MainActivity;
import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.bascontrol.ToiletActivity;
import cn.dalberex.feparks.feature.card.MetroCardActivity;
import cn.dalberex.feparks.feature.index.IndexNavigator;
import cn.dalberex.feparks.feature.index.more.MoreFunctionActivity;
import cn.dalberex.feparks.feature.login.LoginActivity;
import cn.dalberex.feparks.feature.meeting.MeetingActivity;
import cn.dalberex.feparks.feature.message.MessageFragment;
import cn.dalberex.feparks.feature.message.search.SearchMessageActivity;
import cn.dalberex.feparks.feature.video.VideoSurveillanceActivity;
import cn.dalberex.feparks.feature.webview.DasWebViewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXApiImplV10;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the home and message jobs rest on. */
public class HomeRulesTest extends HomeTest {

    /**
     * Appends a one-item block with the given server code to the store's homeBlocks array, which
     * the next home load reads.
     */
    private static void addBlock(String serverCode) {
        server.store().json().getAsJsonArray("homeBlocks")
                .add(JsonParser.parseString("{\"serverCode\":\"" + serverCode + "\",\"name\":\"x\",\"list\":[{\"id\":\"x\"}]}"));
    }

    @Test
    public void homeKeepsOnlyTheBlocksOfKnownServerCodes() {
        // Codes 35, abc and the empty string are added, and none of them may show up among the
        // view types.
        addBlock("35");
        addBlock("abc");
        addBlock("");
        RecyclerView rv = home(openTab(0)).findViewById(R.id.mRv_index);
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            types.add(rv.getAdapter().getItemViewType(i));
        }
        // This run has no login, and its list lacks 30, 31 and 34 as well as the three added
        // codes.
        assertEquals(Arrays.asList(1, 19, 23, 32, 33, BaseQuickAdapter.FOOTER_VIEW), types);
    }

    @Test
    public void airQualityLabelsFollowTheAqiBands() {
        View home = home(openTab(0));
        SmartRefreshLayout refresh = home.findViewById(R.id.refresh);
        // Each pair is an AQI value and its expected label. The pairs 50/51, 100/101 and 500/501
        // test both sides of a band limit, and -1 gets the fallback label.
        String[][] bands = {{"50", "优"}, {"51", "良"}, {"100", "良"}, {"101", "轻度污染"}, {"150", "轻度污染"},
                {"200", "中度污染"}, {"300", "重度污染"}, {"500", "严重污染"}, {"501", "爆表"}, {"-1", "其它"}};
        for (String[] band : bands) {
            server.store().json().getAsJsonObject("weather").addProperty("airQuatity", band[0]);
            // autoRefresh must return true, meaning a refresh actually started; the wait then
            // needs both the new text and the refresh to have ended.
            assertTrue(refresh.autoRefresh());
            waitFor(() -> text(home, R.id.tv_quality).equals(band[0] + " " + band[1]) && !refresh.isRefreshing());
            // Main-looper time runs two seconds forward between bands, so the layout's finishing
            // work is done before the next autoRefresh.
            shadowOf(home.getContext().getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    @Test
    public void navigatorAsksForLoginThenRoutesByCode() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Before login, a function code routes to LoginActivity.
        IndexNavigator.jump(a, "506", "");
        started(a, LoginActivity.class);
        loginAs("zhangsan");
        Object[][] table = {{"506", MeetingActivity.class}, {"510", MetroCardActivity.class},
                {"532", VideoSurveillanceActivity.class}, {"536", ToiletActivity.class}, {"999", MoreFunctionActivity.class}};
        // Each code in the table starts its activity, with 999 going to MoreFunctionActivity.
        for (Object[] row : table) {
            IndexNavigator.jump(a, (String) row[0], "http://x/page.html");
            started(a, (Class<? extends Activity>) row[1]);
        }
        // Code 601 opens the given URL in the web view, and with an empty URL it starts nothing.
        IndexNavigator.jump(a, "601", "http://x/page.html");
        assertEquals("http://x/page.html", started(a, DasWebViewActivity.class).getStringExtra("url"));
        IndexNavigator.jump(a, "601", "");
        assertNull(shadowOf(a).getNextStartedActivity());
        // An empty type or 5a starts nothing and shows the unsupported-type toast.
        for (String type : new String[]{"", "5a"}) {
            ShadowToast.reset();
            IndexNavigator.jump(a, type, "http://x/page.html");
            assertEquals("暂不支持的类型", toast());
        }
        // The mini-program jump builds a release-type request carrying the given user name and
        // path, read back as the SDK's last request.
        IndexNavigator.jumpWithMiniProgram(a, "1000", "", "gh_park", "pages/index");
        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) WXApiImplV10.getLastReq();
        assertEquals("gh_park", req.userName);
        assertEquals("pages/index", req.path);
        assertEquals(WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE, req.miniprogramType);
    }

    @Test
    public void myFunctionsHoldSevenAtMostAndKeepTheFixedOnes() {
        loginAs("zhangsan");
        MoreFunctionActivity more = Robolectric.buildActivity(MoreFunctionActivity.class).setup().get();
        RecyclerView mine = more.findViewById(R.id.rv_my_function);
        RecyclerView all = more.findViewById(R.id.rv_all_function);
        waitFor(() -> all.getAdapter().getItemCount() == 3);
        more.findViewById(R.id.tv_edit).performClick();
        // Clicking fixed row 0 in edit mode keeps five items; row 0 shows no delete flag, while
        // row 3 does.
        clickRow(mine, 0);
        assertEquals(5, mine.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_flag).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.delete_flag).getVisibility());
        layout(all);
        RecyclerView life = all.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rv_function);
        // Two life functions bring the list to seven; a third is refused with the 最多选择七个应用 toast,
        // and the count stays at seven.
        clickRow(life, 0);
        clickRow(life, 1);
        assertEquals(7, mine.getAdapter().getItemCount());
        ShadowToast.reset();
        clickRow(life, 2);
        assertEquals("最多选择七个应用", toast());
        assertEquals(7, mine.getAdapter().getItemCount());
    }

    /**
     * Adds n information messages (infoType 1, msgType 801) with ids msg-x0 upward and an empty
     * readBy list.
     */
    private static void addInfoMessages(int n) {
        for (int i = 0; i < n; i++) {
            JsonObject m = JsonParser.parseString("{\"infoType\":\"1\",\"msgType\":\"801\",\"title\":\"资讯\",\"content\":\"\","
                    + "\"publishtime\":\"2000-01-01 00:00:00\",\"userId\":\"\",\"readBy\":[]}").getAsJsonObject();
            m.addProperty("id", "msg-x" + i);
            server.store().messages().add(m);
        }
    }

    @Test
    public void messagePagesStopWhenAPageHasUnderTen() {
        loginAs("zhangsan");
        // The two first-type messages plus twelve make fourteen. Page one shows ten, one load-more
        // adds the remaining four, and because that page had fewer than ten, a further
        // autoLoadMore is refused.
        addInfoMessages(12);
        View tab = fragment(openTab(2), MessageFragment.class).getView();
        SmartRefreshLayout refresh = tab.findViewById(R.id.refresh);
        MessageJobsTest.list(tab, 10);
        assertTrue(refresh.autoLoadMore());
        MessageJobsTest.list(tab, 14);
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void emptySearchClearsTheList() {
        loginAs("zhangsan");
        MainActivity main = openTab(2);
        click(fragment(main, MessageFragment.class).getView(), R.id.ll_search);
        SearchMessageActivity search = next(main, SearchMessageActivity.class);
        TextView keyword = search.findViewById(R.id.et_search);
        // One result is awaited for the keyword; clearing the text must empty the list at once,
        // and autoRefresh then refuses to start.
        keyword.setText("园区");
        MessageJobsTest.list(search.getWindow().getDecorView(), 1);
        keyword.setText("");
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertFalse(((SmartRefreshLayout) search.findViewById(R.id.refresh)).autoRefresh());
    }

    @Test
    public void readStateIsKeptPerType() {
        loginAs("zhangsan");
        View tab = fragment(openTab(2), MessageFragment.class).getView();
        // Each type tab carries its own dot. Reading the first message of tab 0 hides only tab 0's
        // dot, so tabs 1 and 2 keep theirs.
        TabLayout types = tab.findViewById(R.id.tl_message_type);
        View[] dots = new View[3];
        for (int i = 0; i < 3; i++) {
            dots[i] = types.getTabAt(i).getCustomView().findViewById(R.id.view_msg_dot);
        }
        waitFor(() -> dots[0].getVisibility() == View.VISIBLE && dots[1].getVisibility() == View.VISIBLE);
        clickRow(MessageJobsTest.list(tab, 2), 0);
        waitFor(() -> dots[0].getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, dots[1].getVisibility());
        assertEquals(View.VISIBLE, dots[2].getVisibility());
    }
}
