/*
 * Tests choosing attendees for a meeting booking and for a web page, and reviewing and removing
 * them. PhoneContacts is a ContentProvider that g8_chooseContactsForTheWebPage registers under
 * ContactsContract.AUTHORITY. addContact inserts rows through the application's content resolver,
 * and those rows are what the picker reads back. chooseAttendees opens the picker from a booking
 * screen and waits for the four company users. names reads each row's tv_name. Each chosen list
 * travels back to the earlier screen only through returnResult, once per screen in the chain.
 */
package cn.dalberex.feparks.meeting;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.meeting.booking.MeetingBookingActivity;
import cn.dalberex.feparks.feature.member.MemberEditActivity;
import cn.dalberex.feparks.feature.member.MemberSelectActivity;
import cn.dalberex.feparks.feature.webview.DasWebViewActivity;
import cn.dalberex.feparks.feature.webview.bridge.PageJsInterface;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs G8, G9: choose attendees (company users or the phone's contacts, search), review and remove them. */
public class MemberJobsTest extends MeetingScreens {

    /** The phone's contacts app, as far as PhoneUtil reads it (numbers with their display names). */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Each row holds a display name and a number, in that order, added by insert and kept for
         * the provider's lifetime.
         */
        private final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI, selection, arguments and sort order are ignored; every row is returned in
            // insert order.
            MatrixCursor c = new MatrixCursor(projection);
            for (Object[] r : rows) {
                Object[] out = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // The NUMBER column gets the number, and every other requested column gets the
                    // display name.
                    out[i] = ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? r[1] : r[0];
                }
                c.addRow(out);
            }
            return c;
        }

        @Override
        public Uri insert(@NonNull Uri uri, ContentValues values) {
            // The name is stored first and the number second, the order query reads them in.
            rows.add(new Object[]{values.getAsString(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME),
                    values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER)});
            // The given URI is returned as is, not a URI for the new row.
            return uri;
        }

        @Override
        public String getType(@NonNull Uri uri) {
            return null;
        }

        @Override
        public int delete(@NonNull Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(@NonNull Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    static void addContact(String name, String number) {
        ContentValues v = new ContentValues();
        v.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        v.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        // The insert reaches PhoneContacts only after setupContentProvider has registered it for
        // the contacts authority.
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, v);
    }

    static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // row lays out and scrolls the list, so rows outside the first screen can still be
            // read.
            names.add(text(row(rv, i), R.id.tv_name));
        }
        return names;
    }

    /** The attendee picker as the booking screen's "+" opens it, with the company's users loaded. */
    static MemberSelectActivity chooseAttendees(MeetingBookingActivity booking) {
        click(booking, R.id.btnSelectMember);
        MemberSelectActivity select = next(booking, MemberSelectActivity.class);
        RecyclerView rv = select.findViewById(R.id.recycler_view);
        // The picker shows exactly the company's four users once they have loaded.
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        return select;
    }

    @Test
    public void g8_chooseCompanyUsersAndBookWithThem() {
        MeetingBookingActivity booking = bookRoom(openMeetingHome(at(1, 8, 5)), 0, "1001 洽谈室");
        MemberSelectActivity select = chooseAttendees(booking);
        RecyclerView rv = select.findViewById(R.id.recycler_view);
        assertEquals("[陈晨, 杜娟, 李四, 赵六]", names(rv).toString());
        ((EditText) select.findViewById(R.id.et_search)).setText("李");
        // The search keeps only the names containing the typed text.
        assertEquals("[李四]", names(rv).toString());
        ((EditText) select.findViewById(R.id.et_search)).setText("钱");
        // A search with no match shows its own message naming the searched text.
        assertEquals("找不到匹配“钱”的结果", text(select, R.id.tv_no_result));
        ((EditText) select.findViewById(R.id.et_search)).setText("");
        // Clicking a row and clicking its checkbox both select it: row 0 is 陈晨 and row 2 is 李四.
        click(row(rv, 0));
        click(row(rv, 2).findViewById(R.id.cb));
        assertEquals("已选择：2人", text(select, R.id.tv_select_num));
        click(select, R.id.tv_confirm);
        returnResult(select, booking);
        RecyclerView chosen = booking.findViewById(R.id.rv_member);
        assertEquals("陈晨", text(row(chosen, 0), R.id.tv_person));
        // The booking screen lists the attendees in the order they were chosen.
        assertEquals("李四", text(row(chosen, 1), R.id.tv_person));
        // At 08:05 the marks start at 08:15, so marks 8 and 10 are 10:15 and 10:45.
        tapMark(booking, 8);
        tapMark(booking, 10);
        click(booking, R.id.btn_submit);
        waitFor(() -> dialogShows("会议室预定成功！是否需要通知参会人员？"));
        JsonObject booked = MeetingJobsTest.lastBooking();
        // The request carries the ids of 陈晨 and 李四 in the order they were chosen.
        assertEquals("[\"u2001\",\"u1002\"]", booked.get("userIds").toString());
    }

    @Test
    public void g8_chooseContactsForTheWebPage() {
        // The provider is registered and READ_CONTACTS granted before the picker opens, so the
        // phone's contacts can be read.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        addContact("王小明", "138 0013 8000");
        addContact("Amy", "13912345678");
        // Three contacts are added; only two appear in the picker, and the one with the 021-
        // number is left out.
        addContact("物业前台", "021-12345678");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        loginAs("zhangsan");
        android.app.Activity homePage = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Function 507 opens a web page served by the test server in DasWebViewActivity.
        cn.dalberex.feparks.feature.index.IndexNavigator.jump(homePage, "507", server.url() + "page/visitor.html");
        DasWebViewActivity web = next(homePage, DasWebViewActivity.class);
        android.webkit.WebView page = (android.webkit.WebView) web.getWebView().getView();
        ((PageJsInterface) shadowOf(page).getJavascriptInterface("DasFunctionJsInterface")).selectContactsFromClient();
        MemberSelectActivity select = next(web, MemberSelectActivity.class);
        RecyclerView rv = select.findViewById(R.id.recycler_view);
        assertEquals("[Amy, 王小明]", names(rv).toString());
        click(row(rv, 1));
        click(select, R.id.tv_confirm);
        returnResult(select, web);
        // The choice goes back to the page as a javascript: call with JSON, and the spaces of 138
        // 0013 8000 are removed from the phone.
        assertEquals("javascript:contactsSelectCallBack([{\"name\":\"王小明\",\"phone\":\"13800138000\"}])",
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void g9_reviewAndRemoveChosenAttendees() {
        MeetingBookingActivity booking = bookRoom(openMeetingHome(at(1, 8, 5)), 0, "1001 洽谈室");
        MemberSelectActivity select = chooseAttendees(booking);
        RecyclerView rv = select.findViewById(R.id.recycler_view);
        click(row(rv, 1));
        click(row(rv, 3));
        // Once attendees are chosen, the arrow shows that the selection count can open the review
        // screen.
        assertEquals(View.VISIBLE, select.findViewById(R.id.iv_arrow_up).getVisibility());
        click(select, R.id.ll_select_num);
        MemberEditActivity edit = next(select, MemberEditActivity.class);
        RecyclerView chosen = edit.findViewById(R.id.rv);
        // The review list keeps the order of choice: 杜娟 from row 1, then 赵六 from row 3.
        assertEquals("杜娟", text(row(chosen, 0), R.id.tv_name));
        assertEquals("赵六", text(row(chosen, 1), R.id.tv_name));
        click(row(chosen, 0).findViewById(R.id.iv_delete));
        assertEquals("已选择：1人", text(edit, R.id.tv_select_num));
        click(edit, R.id.tv_confirm);
        // The result goes back twice, from the review screen to the picker and then from the
        // picker to the booking screen; skipping either step leaves the old selection.
        returnResult(edit, select);
        assertEquals("已选择：1人", text(select, R.id.tv_select_num));
        click(select, R.id.tv_confirm);
        returnResult(select, booking);
        RecyclerView members = booking.findViewById(R.id.rv_member);
        assertEquals(1, members.getAdapter().getItemCount());
        assertEquals("赵六", text(row(members, 0), R.id.tv_person));
    }
}
