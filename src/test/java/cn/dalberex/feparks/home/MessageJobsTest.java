/*
 * Tests the message tab, message search, the notice list reached from home and the unread badge,
 * against the fake server's message store. Its static helpers are shared with HomeRulesTest. list
 * polls until the list with id rv holds an exact row count and lays it out so rows have view
 * holders. unreadMark reads a row's unread dot, and badge finds the dot on the third main tab.
 */
package cn.dalberex.feparks.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.MainActivity;
import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.meeting.mine.MyMeetingActivity;
import cn.dalberex.feparks.feature.message.MessageFragment;
import cn.dalberex.feparks.feature.message.notify.NotifyMessageActivity;
import cn.dalberex.feparks.feature.message.search.SearchMessageActivity;
import cn.dalberex.feparks.feature.webview.DasWebViewActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs M1-M3 and S2: the message tab (消息), search, the notice list and the unread badge. */
public class MessageJobsTest extends HomeTest {

    static View messageTab(MainActivity main) {
        return fragment(main, MessageFragment.class).getView();
    }

    /**
     * The wait is for the exact count, not a minimum; layout then creates view holders for the
     * rows callers click or read.
     */
    static RecyclerView list(View root, int rows) {
        RecyclerView rv = root.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == rows);
        layout(rv);
        return rv;
    }

    /**
     * The list is laid out first, so the row's view holder reflects the adapter's latest data
     * before its dot is read.
     */
    static boolean unreadMark(RecyclerView rv, int row) {
        layout(rv);
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.view_msg).getVisibility() == View.VISIBLE;
    }

    /**
     * Tab index 2 is the message tab, and its custom view holds the badge.
     */
    static View badge(MainActivity main) {
        return ((TabLayout) main.findViewById(R.id.tab)).getTabAt(2).getCustomView().findViewById(R.id.badge);
    }

    @Test
    public void m1_messageTabListsByTypeOpensAndMarksRead() {
        loginAs("zhangsan");
        MainActivity main = openTab(2);
        View tab = messageTab(main);
        RecyclerView rv = list(tab, 2);
        assertEquals("园区食堂新菜单上线", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_message_title));
        // Row 0 starts unread and row 1 read. Opening row 0 clears its dot on the client right
        // away, while the server's read flag is set later and is polled.
        assertTrue(unreadMark(rv, 0));
        assertTrue(!unreadMark(rv, 1));
        clickRow(rv, 0);
        assertTrue(started(main, DasWebViewActivity.class).getStringExtra("url").endsWith("msg-001.html"));
        assertTrue(!unreadMark(rv, 0));
        waitFor(() -> server.store().isRead("msg-001", "zhangsan"));
        ((TabLayout) tab.findViewById(R.id.tl_message_type)).getTabAt(2).select();
        // The third type tab lists one message, msg-005, and a click opens MyMeetingActivity
        // rather than a web page.
        clickRow(list(tab, 1), 0);
        started(main, MyMeetingActivity.class);
        waitFor(() -> server.store().isRead("msg-005", "zhangsan"));
    }

    @Test
    public void m2_searchMessagesOfTheTabsType() {
        loginAs("zhangsan");
        MainActivity main = openTab(2);
        click(messageTab(main), R.id.ll_search);
        SearchMessageActivity search = next(main, SearchMessageActivity.class);
        View root = search.getWindow().getDecorView();
        settle(); // the screen's first load, landing after the search, would show every message
        ((TextView) search.findViewById(R.id.et_search)).setText("健身房");
        // 健身房 matches one row; 停水 matches nothing on this tab's type, so the empty view appears
        // with the keyword in its text.
        clickRow(list(root, 1), 0);
        started(search, DasWebViewActivity.class);
        ((TextView) search.findViewById(R.id.et_search)).setText("停水");
        waitFor(() -> search.findViewById(R.id.empty_content_tv) != null);
        assertEquals("找不到匹配“停水”的结果", text(root, R.id.empty_content_tv));
    }

    @Test
    public void m3_noticeListFromTheHomeBox() {
        loginAs("zhangsan");
        MainActivity main = openTab(0);
        click(block(home(main), 19), R.id.index_notice_message_box);
        NotifyMessageActivity notices = next(main, NotifyMessageActivity.class);
        // The notice list holds two items with 园区停水通知 first, and row 1 opens msg-004.
        RecyclerView rv = list(notices.getWindow().getDecorView(), 2);
        assertEquals("园区停水通知", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_message_title));
        clickRow(rv, 1);
        assertTrue(started(notices, DasWebViewActivity.class).getStringExtra("url").endsWith("msg-004.html"));
        waitFor(() -> server.store().isRead("msg-004", "zhangsan"));
    }

    @Test
    public void s2_unreadBadgeShowsUntilAllIsRead() {
        loginAs("zhangsan");
        MainActivity main = openTab(2);
        waitFor(() -> badge(main).getVisibility() == View.VISIBLE);
        // Mark-all-read must hide the badge and also set msg-004 as read on the server.
        click(messageTab(main), R.id.tv_all_read);
        waitFor(() -> badge(main).getVisibility() == View.GONE);
        assertTrue(server.store().isRead("msg-004", "zhangsan"));
    }
}
