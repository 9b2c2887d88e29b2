/*
 * Pins down the rules the meeting flows depend on. These are how many quarter-hour marks the
 * home's time line shows at a given server time, and which marks a booking screen refuses over
 * existing bookings. They also cover when a running booking can be seized, how My meetings pages,
 * and how the attendee picker groups, indexes and searches. Screens are opened with the
 * MeetingScreens helpers, and some helpers of MeetingJobsTest and MemberJobsTest are reused.
 * refreshAt moves the server clock and pulls to refresh. It counts the home's requests to know
 * when the time line has been rebuilt.
 */
package cn.dalberex.feparks.meeting;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.meeting.MeetingActivity;
import cn.dalberex.feparks.feature.meeting.booking.MeetingBookingActivity;
import cn.dalberex.feparks.feature.meeting.mine.MyMeetingActivity;
import cn.dalberex.feparks.feature.member.MemberSelectActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import parkserver.ParkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the meeting jobs rest on: the marks of the time line, picking a range over bookings, the attendee list. */
public class MeetingRulesTest extends MeetingScreens {

    /**
     * Prefix of the meeting endpoints whose recorded calls are counted and inspected.
     */
    private static final String PATH = "/MeetingroomPreBookNewController/";

    private static int marks(MeetingActivity home) {
        return ((RecyclerView) home.findViewById(R.id.timeRecycler)).getAdapter().getItemCount();
    }

    private static String firstMark(MeetingActivity home) {
        return text(row(home.findViewById(R.id.timeRecycler), 0), R.id.tv_time_text);
    }

    /** Pulls the home page down at a new server time and waits for its time line to be rebuilt. */
    private static void refreshAt(MeetingActivity home, long now) {
        server.store().setNow(now);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the last pull's header folds away
        // The count is taken before the pull, so the wait below looks only at the calls this
        // refresh makes.
        int before = server.calls(PATH + "getListDatasByUserId").size();
        ((SmartRefreshLayout) home.findViewById(R.id.refresh)).autoRefresh();
        // the pull asks for the meeting, and again once the time line is rebuilt from the new time interval
        waitFor(() -> server.calls(PATH + "getListDatasByUserId").size() >= before + 2);
        idle();
    }

    @Test
    public void marksStartAtNowRoundedUpToTheQuarterAndStayInTheWindow() {
        MeetingActivity home = openMeetingHome(at(1, 10, 0));
        // 10:00 is already on a quarter, so it is not rounded up.
        assertEquals("10:00", firstMark(home));
        // From 10:00 to 20:00 is 40 quarters, which gives 41 marks counting both ends.
        assertEquals(41, marks(home));   // 10:00 .. 20:00
        refreshAt(home, at(1, 10, 1));
        // 10:01 rounds up to the next quarter, 10:15.
        assertEquals("10:15", firstMark(home));
        refreshAt(home, at(1, 10, 46));
        assertEquals("11:00", firstMark(home));
        // 10:46 rounds up to 11:00; 11:00 to 20:00 is 36 quarters, which gives 37 marks.
        assertEquals(37, marks(home));
        refreshAt(home, at(1, 19, 50));
        // This close to the window's end, the line holds no marks at all.
        assertEquals(0, marks(home));
        ((TabLayout) home.findViewById(R.id.timeTabs)).getTabAt(1).select();
        idle();
        assertEquals("08:00", firstMark(home));   // another day: the whole window
        // A whole other day shows 08:00 to 20:00, which is 48 quarters and 49 marks.
        assertEquals(49, marks(home));
        server.store().meeting().addProperty("startTime", "00:00");
        server.store().meeting().addProperty("endTime", "24:00");
        // Widening the stored window to 00:00-24:00 takes effect only after a refresh; tab 2 is
        // another day, so the whole window shows: 24 × 4 + 1 = 97 marks.
        refreshAt(home, at(1, 10, 0));
        ((TabLayout) home.findViewById(R.id.timeTabs)).getTabAt(2).select();
        idle();
        assertEquals(97, marks(home));   // a whole day has 97 quarter marks at most
    }

    @Test
    public void bookedMarksAreRefusedAndARangeEndingABookingCarriesNoConflict() {
        MeetingBookingActivity booking = bookRoom(openMeetingHome(at(1, 8, 5)), 1, "1002 会议室");
        // marks from 08:15; 张三's 09:00-10:00 is marks 3..7
        tapMark(booking, 4);
        // A single mark inside a booking is refused at once with a toast.
        assertEquals("该时段已被预约", toast());
        tapMark(booking, 0);
        tapMark(booking, 8);
        // A range from 08:15 to 10:15 spans 张三's booking, so it is refused as a whole.
        assertEquals("存在已被预约时段", toast());
        tapMark(booking, 0);   // unpick
        tapMark(booking, 7);   // 10:00, where the booking ends
        // Mark 9 is 10:30, so the range 10:00-10:30 only touches the booking's end.
        tapMark(booking, 9);
        click(booking, R.id.btn_submit);
        waitFor(() -> dialogShows("会议室预定成功！是否需要通知参会人员？"));
        String body = server.calls(PATH + "bookMeetingroom").get(0).body;
        // The body is passed as the failure message; "isGrap":"0" and no MB-0001 in the body mean
        // the request seizes nothing.
        assertTrue(body, body.contains("\"isGrap\":\"0\"") && !body.contains("MB-0001"));
        assertEquals("10:00", MeetingJobsTest.lastBooking().get("startTime").getAsString());
    }

    @Test
    public void aRunningBookingIsNotSeizableInItsFirst15Minutes() {
        // At 09:10 the marks start at 09:15, and 张三's booking has run only 10 minutes. In
        // g4_seizeRunningBookingWithBookersConsent it had run 20 minutes and the mark was
        // accepted.
        MeetingBookingActivity booking = bookRoom(openMeetingHome("lisi", at(1, 9, 10)), 1, "1002 会议室");
        tapMark(booking, 0);   // 09:15, inside 张三's booking that started 10 min ago
        assertEquals("该时段已被预约", toast());
    }

    @Test
    public void myMeetingsComeTenAPage() {
        JsonArray bookings = server.store().bookings();
        // Twelve copies of the first booking are added, with ids MB-10 to MB-111 and half-hour
        // slots from 08:00-08:30 to 19:00-19:30.
        for (int i = 0; i < 12; i++) {
            JsonObject b = bookings.get(0).getAsJsonObject().deepCopy();
            b.addProperty("meetingroomBookId", "MB-1" + i);
            b.addProperty("startTime", String.format("%02d:00", 8 + i));
            b.addProperty("endTime", String.format("%02d:30", 8 + i));
            // The last two characters of the copied recordTime are replaced with 28.
            b.addProperty("recordTime", bookings.get(0).getAsJsonObject().get("recordTime").getAsString().replaceAll("..$", "28"));
            bookings.add(b);
        }
        MyMeetingActivity mine = MeetingJobsTest.openMyMeetings(openMeetingHome(at(0, 10, 0)));
        RecyclerView all = MeetingJobsTest.list(mine, 0);
        // With 3 original meetings and 12 copies there are 15; the first page shows 10.
        assertEquals(10, all.getAdapter().getItemCount());
        ((SmartRefreshLayout) MeetingJobsTest.list(mine, 0).getParent()).autoLoadMore();
        idle();
        // The second page adds the remaining 5 rows, for 15 in all.
        waitFor(() -> all.getAdapter().getItemCount() == 15);
        List<ParkServer.Call> calls = server.calls(PATH + "myMeetingList");
        // The last myMeetingList request asks for pageNo 2.
        assertTrue(calls.get(calls.size() - 1).body.contains("\"pageNo\":2"));
    }

    @Test
    public void attendeesGroupByInitialInPinyinOrderWithoutNamelessUsers() {
        JsonArray company = server.store().json().getAsJsonArray("companyUsers");
        String enterprise = company.get(0).getAsJsonObject().get("enterpId").getAsString();
        // Five users are added to the enterprise of the first company user. u2010 has an empty
        // name and is expected to be missing from the picker.
        String[][] users = {{"u2010", ""}, {"u2011", "Amy"}, {"u2012", "刘洋"}, {"u2013", "欧阳娜"}, {"u2014", "褚明"}};
        for (String[] u : users) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", u[0]);
            o.addProperty("trueName", u[1]);
            o.addProperty("phone", "1390000" + u[0].substring(1));
            o.addProperty("enterpId", enterprise);
            company.add(o);
        }
        loginAs("zhangsan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberSelectActivity.class);
        intent.putExtra("member_select", new ArrayList<>());
        MemberSelectActivity select = Robolectric.buildActivity(MemberSelectActivity.class, intent).setup().get();
        RecyclerView rv = select.findViewById(R.id.recycler_view);
        // The 4 users the picker already shows plus the 4 named new ones make 8.
        waitFor(() -> rv.getAdapter().getItemCount() == 8);
        assertEquals("[Amy, 陈晨, 杜娟, 李四, 刘洋, 欧阳娜, 赵六, 褚明]", MemberJobsTest.names(rv).toString());
        // a letter header above the first of each group only
        assertTrue(rv.getLayoutManager().getTopDecorationHeight(row(rv, 3)) > 0);
        assertEquals(0, rv.getLayoutManager().getTopDecorationHeight(row(rv, 4)));
        // the side bar: letters A C D L O Z #, a touch shows the letter touched
        View bar = select.findViewById(R.id.indexBar);
        bar.layout(0, 0, 40, 700);
        long t = SystemClock.uptimeMillis();
        // y = 550 on the 700 px bar is expected to land on Z.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 550, 0));
        assertEquals("Z", text(select, R.id.tv_side_bar));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 20, 550, 0));
        // Lifting the touch hides the letter overlay again.
        assertEquals(View.GONE, select.findViewById(R.id.tv_side_bar).getVisibility());
        // the search keeps the names holding the words, without groups
        ((EditText) select.findViewById(R.id.et_search)).setText("阳");
        assertEquals("[欧阳娜]", MemberJobsTest.names(rv).toString());
        // Search results are a flat list: row 0 has no header and the side bar is hidden.
        assertEquals(0, rv.getLayoutManager().getTopDecorationHeight(row(rv, 0)));
        assertEquals(View.INVISIBLE, bar.getVisibility());
        ((EditText) select.findViewById(R.id.et_search)).setText("");
        // Clearing the search restores all 8 users and the side bar.
        assertEquals(8, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
