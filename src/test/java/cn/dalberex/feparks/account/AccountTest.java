package cn.dalberex.feparks.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.AppTest;
import cn.dalberex.feparks.MainActivity;
import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.mine.MineFragment;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Screen helpers of the account tests: the app is driven through its own screens, against the stand-in server. */
abstract class AccountTest extends AppTest {

    /** The app as the launcher opens it, on its 4th tab "我的". */
    static MainActivity openMineTab() {
        // setup() creates, starts and resumes the activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tab = main.findViewById(R.id.tab);
        tab.getTabAt(3).select();
        idle();
        return main;
    }

    static MineFragment mine(MainActivity main) {
        // The first MineFragment attached. Fails the test if the tab never added one.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("Mine tab not shown");
    }

    /** That screen as the given one started it, created and resumed as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Built from the intent the earlier screen sent, so its extras are the ones the app set.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The dialog shown last that holds a view with that id (waiting for it to show). */
    static Dialog dialogWith(int id) {
        // An array, so the lambda can hand the dialog out.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            // No early exit: the last matching showing dialog in the list wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps row pos of a list, as laid out on screen. */
    static void clickRow(RecyclerView rv, int pos) {
        // findViewHolderForAdapterPosition finds only laid-out rows. A row lying beyond 1920 px
        // gives null and this throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
    }

    /** Taps a view and waits for the toast the screen shows (at once, or when the server's answer arrives). */
    static void tap(Activity a, int id, String expectedToast) {
        // Cleared first so a toast from an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        click(a, id);
        waitFor(() -> expectedToast.equals(toast()));
    }
}
