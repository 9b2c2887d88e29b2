/*
 * Walks the meeting flows one user action at a time and checks both the screens and the server's
 * stored data. Each test sets the server clock with at(days, hour, minute) and opens the meeting
 * home through openMeetingHome. It then clicks, picks and answers dialogs with the MeetingScreens
 * helpers and finally asserts on shown text, started intents and the store's bookings. A screen
 * exists only after next picks up the intent that the previous screen started. A result reaches
 * the earlier screen only through returnResult, so every step must run in the order written.
 * openMyMeetings, list and lastBooking at the end are also used by MeetingRulesTest and
 * MemberJobsTest.
 */
package cn.dalberex.feparks.meeting;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.meeting.MeetingActivity;
import cn.dalberex.feparks.feature.meeting.booking.MeetingBookingActivity;
import cn.dalberex.feparks.feature.meeting.meetinglist.MeetingBookingListActivity;
import cn.dalberex.feparks.feature.meeting.mine.MyMeetingActivity;
import cn.dalberex.feparks.feature.meeting.time.TimeSelectActivity;
import cn.dalberex.feparks.feature.member.MemberEditActivity;
import cn.dalberex.feparks.feature.window.MeetingGuidanceActivity;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs G1-G7: meeting home, smart and manual booking, seizing, modifying, my meetings, the calendar. */
public class MeetingJobsTest extends MeetingScreens {

    @Test
    public void g1_currentMeetingCallOpenDoorAndEnd() {
        // Tomorrow at 09:20 falls inside the 1002 booking MB-0001, so the home shows it as running
        // (进行中) with its host's name and phone.
        MeetingActivity home = openMeetingHome(at(1, 9, 20));
        assertEquals("1002 会议室", text(home, R.id.tv_meeting_info));
        assertEquals("周例会", text(home, R.id.tv_meeting_host));
        assertEquals("进行中", text(home, R.id.tv_state));
        assertEquals("张三 13800000001", text(home, R.id.tv_meeting_host_info));
        click(home, R.id.iv_dial);
        // The dial icon starts an intent whose data is a tel: URI built from the host number shown
        // in the info line.
        assertEquals("tel:13800000001", shadowOf(home).getNextStartedActivity().getData().toString());
        tap(home.findViewById(R.id.tv_open_door), "开门成功");
        assertEquals("结束会议", text(home, R.id.tv_end_meeting));
        click(home, R.id.tv_end_meeting);
        // Ending asks first, and the question sits in the dialog's tv_content, so nothing reaches
        // the server until 是 is clicked.
        assertEquals("是否结束会议室？", text(dialog().getWindow().getDecorView(), R.id.tv_content));
        dialogButton("是");
        waitFor(() -> "结束成功".equals(toast()));
        // The end request changes the stored booking's state, which the store reads back directly.
        assertEquals("ended", server.store().booking("MB-0001").get("state").getAsString());
        // the next meeting (invited to, not booked by me) shows, with no end/cancel button
        waitFor(() -> "1201 大会议室".equals(text(home, R.id.tv_meeting_info)));
        assertEquals(View.GONE, home.findViewById(R.id.tv_end_meeting).getVisibility());
    }

    @Test
    public void g1_cancelNextMeeting() {
        // At today 10:00 the same booking is upcoming (未开始), so the door button is disabled and
        // the action button reads 取消会议 instead of 结束会议.
        MeetingActivity home = openMeetingHome(at(0, 10, 0));
        assertEquals("未开始", text(home, R.id.tv_state));
        assertFalse(home.findViewById(R.id.tv_open_door).isEnabled());
        assertEquals("取消会议", text(home, R.id.tv_end_meeting));
        click(home, R.id.tv_end_meeting);
        dialogButton("是");
        // The test waits on the stored state, not a toast, because the cancel request completes
        // after the click returns.
        waitFor(() -> "cancelled".equals(server.store().booking("MB-0001").get("state").getAsString()));
    }

    @Test
    public void g2_smartRecommendationAndOneTapBooking() {
        MeetingActivity home = openMeetingHome(at(1, 10, 7));
        // At 10:07 the marks round up to the quarter, so mark 0 is 10:15 and mark 4 is 10:15 + 4 ×
        // 15 min = 11:15; these are the start and end checked on the booking below.
        tapMark(home, 0);
        // With only the start mark picked there is no range yet, so submitting is refused with a
        // prompt and no request is sent.
        tap(home.findViewById(R.id.tv_submit), "请选择会议时间");
        tapMark(home, 4);
        tap(home.findViewById(R.id.tv_submit), "请选择参会人数");
        click(home, R.id.tv_meeting_members);
        // Index 0 of the attendee-count picker is the smallest size, shown as 1-6人.
        pick(0);
        assertEquals("1-6人", text(home, R.id.tv_meeting_members));
        click(home, R.id.tv_submit);
        MeetingBookingListActivity list = next(home, MeetingBookingListActivity.class);
        // Opening the list also starts the guidance screen; getNextStartedActivity consumes that
        // intent, so the next check sees only later screens.
        assertEquals(MeetingGuidanceActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        RecyclerView rv = list.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 4);   // the tip header and three free rooms
        // Row 0 is the tip header, so the first recommended room is at row 1.
        assertEquals("1001 洽谈室", text(row(rv, 1), R.id.tv_name));
        click(row(rv, 1).findViewById(R.id.tv_book));
        waitFor(() -> dialogShows("您的会议室已经预定成功！是否需要补充会议信息？"));
        dialogButton("暂不需要");
        // Declining the extra information moves straight on to My meetings.
        assertEquals(MyMeetingActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // The new booking is the last element of the store's bookings array.
        JsonObject booked = lastBooking();
        assertEquals("MR-1001", booked.get("meetingroomId").getAsString());
        assertEquals("10:15", booked.get("startTime").getAsString());
        assertEquals("11:15", booked.get("endTime").getAsString());
        assertEquals("u1001", booked.get("bookPersonId").getAsString());
    }

    @Test
    public void g2_noFreeRoomOffersManualChoice() {
        MeetingActivity home = openMeetingHome(at(1, 13, 50));
        tapMark(home, 0);   // 14:00, when the only room for 13+ people is taken
        tapMark(home, 4);
        click(home, R.id.tv_meeting_members);
        // Index 2 of the count picker is the size that, per the comment above, only one room fits.
        pick(2);
        click(home, R.id.tv_floor);
        // Index 2 of the floor picker is shown as 12楼.
        pick(2);
        assertEquals("12楼", text(home, R.id.tv_floor));
        click(home, R.id.tv_submit);
        waitFor(() -> dialogShows("暂无符合您需求的空闲会议室推荐，请调整开会时间，或切换自主选择会议室"));
        // The room search sends the chosen floor as "floor":"12" in its JSON body, and get(0)
        // reads the first such request.
        assertTrue(server.calls("/MeetingroomPreBookNewController/getmeetingroomList").get(0).body.contains("\"floor\":\"12\""));
        dialogButton("去自主选择");
        Intent manual = shadowOf(home).getNextStartedActivity();
        assertEquals(MeetingBookingListActivity.class.getName(), manual.getComponent().getClassName());
        // The default of true makes this check fail if the booking_tag extra is missing, so a
        // false value really marks the list as opened for manual choice.
        assertFalse(manual.getBooleanExtra("booking_tag", true));
    }

    @Test
    public void g3_manualListWithFiltersAndBookedTimes() {
        MeetingActivity home = openMeetingHome(at(1, 8, 5));
        // openManualList has already passed over the guide and waited for the three unfiltered
        // rows.
        MeetingBookingListActivity list = openManualList(home);
        RecyclerView rv = list.findViewById(R.id.rv);
        click(list, R.id.tv_floor);
        // The floor filter opens as a PopupWindow rather than a dialog, so it is read from the
        // application's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 1 of the popup's first list is the floor shown afterwards as 10楼.
        click(row(popup.getContentView().findViewById(R.id.rv1), 1));
        // Filtering reloads the list, and only two rows remain, with 1002 会议室 at row 1.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("10楼", text(list, R.id.tv_floor));
        assertEquals("1002 会议室", text(row(rv, 1), R.id.tv_name));
        // Tapping a room's time line opens a dialog listing that room's existing bookings.
        click(row(rv, 1).findViewById(R.id.custom_time_line_view));
        Dialog times = dialog();
        assertEquals("1002 会议室", text(times.getWindow().getDecorView(), R.id.tv_name));
        View booked = row(times.findViewById(R.id.rv_booked), 0);
        // The single booked row is 张三's 09:00-10:00 with his name and a phone button that dials
        // him.
        assertEquals("09:00-10:00", text(booked, R.id.tv_time));
        assertEquals("张三", text(booked, R.id.tv_person));
        click(booked.findViewById(R.id.tv_phone));
        assertEquals("tel:13800000001", shadowOf(list).getNextStartedActivity().getData().toString());
    }

    @Test
    public void g4_bookRoomForTimeSpanAndRemind() {
        // At tomorrow 08:05 the marks start at 08:15, so mark 8 is 08:15 + 8 × 15 min = 10:15 and
        // mark 12 is 11:15, the times checked below.
        MeetingBookingActivity booking = bookRoom(openMeetingHome(at(1, 8, 5)), 0, "1001 洽谈室");
        // Submitting before any mark is picked is refused with a prompt.
        tap(booking.findViewById(R.id.btn_submit), "请选择预定时间");
        tapMark(booking, 8);
        tapMark(booking, 12);
        ((EditText) booking.findViewById(R.id.et_subject)).setText("产品评审");
        click(booking, R.id.btn_submit);
        waitFor(() -> dialogShows("会议室预定成功！是否需要通知参会人员？"));
        // Choosing to notify sends a reminder, which the store counts as remindCount 1 on the new
        // booking.
        dialogButton("是");
        waitFor(() -> "提醒成功".equals(toast()));
        // After the reminder the booking screen finishes.
        assertTrue(booking.isFinishing());
        JsonObject booked = lastBooking();
        assertEquals("产品评审", booked.get("subject").getAsString());
        assertEquals("10:15", booked.get("startTime").getAsString());
        assertEquals("11:15", booked.get("endTime").getAsString());
        assertEquals(1, booked.get("remindCount").getAsInt());
    }

    @Test
    public void g4_seizeRunningBookingWithBookersConsent() {
        // lisi books room 1002 while 张三's 09:00-10:00 booking is running; at 09:20 the marks start
        // at 09:30.
        MeetingBookingActivity booking = bookRoom(openMeetingHome("lisi", at(1, 9, 20)), 1, "1002 会议室");
        tapMark(booking, 0);   // 09:30, inside 张三's 09:00-10:00 that started 20 min ago
        tapMark(booking, 3);   // 10:15
        click(booking, R.id.btn_submit);
        // The consent dialog is checked without waiting because it appears on the submit click
        // itself, before any request is sent.
        assertTrue(dialogShows("如需抢占会议室，请先和会议室预约人张三进行沟通确认，对方同意后再进行抢占"));
        dialogButton("对方已同意");
        waitFor(() -> dialogShows("会议室预定成功！是否需要通知参会人员？"));
        // Booking over a running meeting marks the old booking seized, and the new one is lisi's
        // (u1002) from 09:30.
        assertEquals("seized", server.store().booking("MB-0001").get("state").getAsString());
        JsonObject booked = lastBooking();
        assertEquals("u1002", booked.get("bookPersonId").getAsString());
        assertEquals("09:30", booked.get("startTime").getAsString());
        // The booking request carries "isGrap":"1" to flag the seizure.
        assertTrue(server.calls("/MeetingroomPreBookNewController/bookMeetingroom").get(0).body.contains("\"isGrap\":\"1\""));
    }

    @Test
    public void g5_modifySubjectAndAttendees() {
        MyMeetingActivity mine = openMyMeetings(openMeetingHome(at(0, 10, 0)));
        RecyclerView rv = list(mine, 0);
        // Row 1 is zhangsan's own 周例会 (MB-0001); row 0 belongs to another booker, as g6 shows.
        View row = row(rv, 1);
        assertEquals("周例会", text(row, R.id.tv_title));
        // The row's tv_2 button opens the booking screen in edit mode with the meeting's data
        // filled in.
        click(row.findViewById(R.id.tv_2));
        MeetingBookingActivity booking = next(mine, MeetingBookingActivity.class);
        waitFor(() -> "周例会".equals(text(booking, R.id.et_subject)));
        // When editing, the time picker is hidden, so only the subject and the attendees can
        // change.
        assertEquals(View.GONE, booking.findViewById(R.id.meet_time_select).getVisibility());
        ((EditText) booking.findViewById(R.id.et_subject)).setText("周例会（改）");
        click(booking, R.id.btnEditMember);
        MemberEditActivity edit = next(booking, MemberEditActivity.class);
        // The member screen starts with the meeting's two attendees; deleting row 1 leaves one.
        assertEquals("已选择：2人", text(edit, R.id.tv_select_num));
        click(row(edit.findViewById(R.id.rv), 1).findViewById(R.id.iv_delete));
        assertEquals("已选择：1人", text(edit, R.id.tv_select_num));
        click(edit, R.id.tv_confirm);
        // The result must be handed back by hand; without this the booking screen keeps its old
        // attendee list.
        returnResult(edit, booking);
        assertEquals(1, ((RecyclerView) booking.findViewById(R.id.rv_member)).getAdapter().getItemCount());
        click(booking, R.id.btn_submit);
        waitFor(() -> dialogShows("会议修改成功！是否需要通知参会人员？"));
        dialogButton("否");
        assertEquals(MyMeetingActivity.class.getName(), shadowOf(booking).getNextStartedActivity().getComponent().getClassName());
        JsonObject b = server.store().booking("MB-0001");
        assertEquals("周例会（改）", b.get("subject").getAsString());
        // Only u1002 remains in the stored attendee ids after the removal.
        assertEquals("[\"u1002\"]", b.get("userIds").toString());
    }

    @Test
    public void g6_myMeetingsRemindCancelAndTabs() {
        MyMeetingActivity mine = openMyMeetings(openMeetingHome(at(0, 10, 0)));
        RecyclerView all = list(mine, 0);
        // The all tab holds the three meetings that zhangsan booked or was invited to.
        assertEquals(3, all.getAdapter().getItemCount());
        View row = row(all, 1);
        assertEquals("未开始", text(row, R.id.tv_state));
        assertEquals(View.GONE, row(all, 0).findViewById(R.id.tv_1).getVisibility());   // booked by another
        click(row.findViewById(R.id.iv_call));
        assertEquals("tel:13800000001", shadowOf(mine).getNextStartedActivity().getData().toString());
        // Remind raises the stored booking's remindCount from 0 to 1.
        tap(row.findViewById(R.id.tv_3), "提醒成功");
        assertEquals(1, server.store().booking("MB-0001").get("remindCount").getAsInt());
        assertEquals("取消会议", text(row, R.id.tv_1));
        click(row.findViewById(R.id.tv_1));
        dialogButton("是");
        waitFor(() -> "操作成功".equals(toast()));
        assertEquals("cancelled", server.store().booking("MB-0001").get("state").getAsString());
        ((TabLayout) mine.findViewById(R.id.tab)).getTabAt(3).select();
        RecyclerView ended = list(mine, 3);
        // The tab loads after it is selected, so the test waits for its two rows: the booking just
        // cancelled and a completed one.
        waitFor(() -> ended.getAdapter().getItemCount() == 2);
        assertEquals("已取消", text(row(ended, 0), R.id.tv_state));
        assertEquals("已完成", text(row(ended, 1), R.id.tv_state));
    }

    @Test
    public void g6_aFailedRefreshKeepsTheMeetingsShown() {
        RecyclerView all = list(openMyMeetings(openMeetingHome(at(0, 10, 0))), 0);
        // Expiring zhangsan's tokens makes the next pull-down request fail.
        server.store().expireTokens("zhangsan");
        pullDown(all);
        // After the failure the status view stays on content and all three rows remain, instead of
        // switching to an error or empty state.
        assertEquals(MultipleStatusView.STATUS_CONTENT, ancestor(all, MultipleStatusView.class).getViewStatus());
        assertEquals(3, all.getAdapter().getItemCount());
    }

    @Test
    public void g7_pickDateOnCalendar() {
        MeetingActivity home = openMeetingHome(at(0, 10, 0));
        // The home's backImage opens the calendar screen.
        click(home, R.id.backImage);
        TimeSelectActivity calendar = next(home, TimeSelectActivity.class);
        Calendar day = Calendar.getInstance();
        // The day three days ahead can fall in the next month, for example on the 30th it is the
        // 2nd or 3rd of the following month. In that case the calendar is paged forward with
        // iv_right before the day is tapped.
        day.add(Calendar.DAY_OF_MONTH, 3);
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            click(calendar, R.id.iv_right);
        }
        click(dayCell(calendar, day.get(Calendar.DAY_OF_MONTH)));
        click(calendar, R.id.tv_right_1_toolbar);
        returnResult(calendar, home);
        TabLayout tabs = home.findViewById(R.id.timeTabs);
        // The first date tab then shows the picked day as MM月dd日.
        assertEquals(new SimpleDateFormat("MM月dd日", Locale.CHINA).format(day.getTime()),
                text(tabs.getTabAt(0).getCustomView(), R.id.tvScMainDate));
        // A day other than today starts the time line at the window's start, 08:00.
        assertEquals("08:00", text(row(home.findViewById(R.id.timeRecycler), 0), R.id.tv_time_text));
    }

    // ---------------------------------------------------------------------------------------------

    /** The day of this month in the calendar grid (greyed days of other months passed over). */
    private static View dayCell(TimeSelectActivity calendar, int dayOfMonth) {
        View grid = calendar.findViewById(R.id.calendarView);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText matches any text containing the string, ignoring case, so "3" also
        // finds 13, 23 and 30.
        grid.findViewsWithText(found, String.valueOf(dayOfMonth), View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            TextView tv = (TextView) v;
            // The exact comparison keeps only the day itself; the colour test passes over cells
            // drawn in that grey.
            if (tv.getText().toString().equals(String.valueOf(dayOfMonth)) && tv.getCurrentTextColor() != 0xFFBBBBBB) {
                return tv;
            }
        }
        // If no matching cell is found, the test fails here rather than clicking a wrong day.
        throw new AssertionError("no day " + dayOfMonth);
    }

    static MyMeetingActivity openMyMeetings(MeetingActivity home) {
        // The toolbar's right button on the home opens My meetings.
        click(home, R.id.tv_right_1_toolbar);
        MyMeetingActivity mine = next(home, MyMeetingActivity.class);
        // The wait ends only when tab 0 has rows, so callers can read them at once.
        waitFor(() -> list(mine, 0).getAdapter().getItemCount() > 0);
        return mine;
    }

    /** The list of the tab at index of My meetings. */
    static RecyclerView list(MyMeetingActivity mine, int tab) {
        // This relies on the fragment manager listing the tab fragments in tab order, and on the
        // fragment already having its view.
        Fragment f = mine.getSupportFragmentManager().getFragments().get(tab);
        return f.getView().findViewById(R.id.rv);
    }

    static JsonObject lastBooking() {
        // The store appends new bookings, so the last element is the most recent one.
        return server.store().bookings().get(server.store().bookings().size() - 1).getAsJsonObject();
    }
}
