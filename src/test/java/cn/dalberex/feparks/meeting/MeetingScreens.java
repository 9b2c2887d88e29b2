package cn.dalberex.feparks.meeting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.AppTest;
import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.index.IndexNavigator;
import cn.dalberex.feparks.feature.meeting.MeetingActivity;
import cn.dalberex.feparks.feature.meeting.booking.MeetingBookingActivity;
import cn.dalberex.feparks.feature.meeting.meetinglist.MeetingBookingListActivity;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.contrarywind.view.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Screen helpers of the meeting tests: the screens as the app opens them, against the stand-in server. */
abstract class MeetingScreens extends AppTest {

    /** Millis of today + days at hh:mm (the server's clock is set to such a moment). */
    static long at(int days, int hour, int minute) {
        // Local time. Calendar.add rolls over month and year ends.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        // Seconds and millis are zeroed, so on-the-quarter times give exact marks.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Logs zhangsan in, sets the server's now and opens the home function 506 (会议系统) as the home page does. */
    static MeetingActivity openMeetingHome(long now) {
        return openMeetingHome("zhangsan", now);
    }

    static MeetingActivity openMeetingHome(String account, long now) {
        loginAs(account);
        server.store().setNow(now);
        // A bare activity stands in for the home page as the starter of the function screen.
        Activity homePage = Robolectric.buildActivity(Activity.class).setup().get();
        IndexNavigator.jump(homePage, "506", "");
        String path = "/MeetingroomPreBookNewController/getListDatasByUserId";
        // Counted before the screen opens, so only its own loads are waited for.
        int before = server.calls(path).size();
        MeetingActivity home = next(homePage, MeetingActivity.class);
        MultipleStatusView status = home.findViewById(R.id.mv_load);
        // Two list calls are needed: the first load, and the one after the time line is built. The
        // status must also show content.
        waitFor(() -> server.calls(path).size() >= before + 2 && status.getViewStatus() == MultipleStatusView.STATUS_CONTENT);
        settle();
        return home;
    }

    /** The screen of that type the given one started (for a result or not; others passed over), created as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            // Other started intents are taken off the queue and lost to later calls.
            while (found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null) {
                found[0] = type.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        // Parcelled, so the new screen gets copies of the extras and shares no objects with the
        // starter.
        return Robolectric.buildActivity(type, parcelled(found[0])).setup().get();
    }

    /** Hands the result the finished screen set back to the screen that started it for a result. */
    static void returnResult(Activity from, Activity to) {
        // The finished screen's own intent is passed back as the request, with its result code and
        // a parcelled copy of its data.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), parcelled(shadowOf(from).getResultIntent()));
        idle();
    }

    /** The intent as the system hands it over from one screen to another: through a Parcel (its extras copied). */
    static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            // Rewound, so reading starts where writing began.
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            // Recycled even when writing or reading throws.
            p.recycle();
        }
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays a list out as on a 1080x1920 screen and returns the row at pos. */
    protected static View row(RecyclerView rv, int pos) {
        // The first pass gives the list a size, so scrolling has a viewport to work in.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.scrollToPosition(pos);
        // The second pass binds the row scrolled to. Without it, the holder at pos may not exist.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos, holder);
        return holder.itemView;
    }

    /** Taps the quarter-hour mark at pos of the screen's time line. */
    static void tapMark(Activity a, int pos) {
        click(row(a.findViewById(R.id.timeRecycler), pos));
    }

    /** Picks the option at index in the picker the screen shows, and confirms it. */
    static void pick(int index) {
        Dialog d = dialog();
        ((WheelView) d.findViewById(R.id.options1)).setCurrentItem(index);
        click(d.findViewById(R.id.btnSubmit));
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", d);
        return d;
    }

    /** The latest dialog is showing and says so. */
    static boolean dialogShows(String message) {
        Dialog d = ShadowDialog.getLatestDialog();
        // An earlier dialog can still be the latest. A dismissed one does not count.
        if (d == null || !d.isShowing()) {
            return false;
        }
        TextView content = d.findViewById(R.id.tv_content);
        return content != null && message.contentEquals(content.getText());
    }

    /** The manual list as the home's "自主选择会议室" opens it, loaded (its one-time guide passed over). */
    static MeetingBookingListActivity openManualList(MeetingActivity home) {
        click(home, R.id.tv_booking_list);
        MeetingBookingListActivity list = next(home, MeetingBookingListActivity.class);
        // Drops the one-time guide the list starts, so it is not taken for a later screen.
        shadowOf(list).getNextStartedActivity();
        RecyclerView rv = list.findViewById(R.id.rv);
        // The manual list is loaded once all 3 rooms are shown.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        return list;
    }

    /** The booking screen of the manual list's row (its status loaded). */
    static MeetingBookingActivity bookRoom(MeetingActivity home, int pos, String roomName) {
        MeetingBookingListActivity list = openManualList(home);
        click(row(list.findViewById(R.id.rv), pos).findViewById(R.id.tv_book));
        MeetingBookingActivity booking = next(list, MeetingBookingActivity.class);
        // The room name appears only once the screen's status has loaded.
        waitFor(() -> roomName.equals(text(booking, R.id.tv_meeting_name)));
        return booking;
    }

    /** Clicks the latest DasConfirmDialog's button labelled so. */
    static void dialogButton(String label) {
        Dialog d = dialog();
        // The left button is tried before the right one.
        for (int id : new int[]{R.id.tv_left, R.id.tv_right}) {
            TextView b = d.findViewById(id);
            if (b != null && label.contentEquals(b.getText())) {
                click(b);
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }
}
