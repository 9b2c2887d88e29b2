package cn.dalberex.feparks.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.AppTest;
import cn.dalberex.feparks.MainActivity;
import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.window.IndexAdActivity;
import cn.dalberex.feparks.feature.index.IndexFragment;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Screen helpers of the home and message tests: the app is driven through its own screens, against the stand-in server. */
abstract class HomeTest extends AppTest {

    /** The app as the launcher opens it, on the given tab (0 首页, 2 消息). */
    static MainActivity openTab(int tab) {
        // setup runs create, start and resume, as a launch by the system would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(tab).select();
        // Pending work runs here, so the selected tab's fragment is attached before callers look
        // for it.
        idle();
        return main;
    }

    static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Only fragments of the activity's own manager are searched, so a tab that was never shown
        // fails here.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The home tab once its blocks and weather have arrived. */
    static View home(MainActivity main) {
        View root = fragment(main, IndexFragment.class).getView();
        RecyclerView rv = root.findViewById(R.id.mRv_index);
        // More than one row means a block arrived besides the footer; text in tv_oc means the
        // weather arrived.
        waitFor(() -> rv.getAdapter().getItemCount() > 1 && text(root, R.id.tv_oc).length() > 0);
        settle(); // a later load of the home would bind its blocks anew over what the test changes
        return root;
    }

    /** Lays a view out on a tall screen, so that every row of its lists exists. */
    static void layout(View v) {
        // Exact width and a height of up to 20000 lay out every row.
        // findViewHolderForAdapterPosition gives null for rows that are not laid out.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** The home block of a serverCode, as laid out on screen. */
    static View block(View home, int serverCode) {
        RecyclerView rv = home.findViewById(R.id.mRv_index);
        layout(rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // The home adapter's view type is the block's serverCode, so the first row of that
            // type is the block.
            if (rv.getAdapter().getItemViewType(i) == serverCode) {
                return rv.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no block " + serverCode);
    }

    /** Taps row pos of a list, as laid out on screen. */
    static void clickRow(RecyclerView rv, int pos) {
        layout(rv);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The intent of the screen the given one started last, checked to be of the given type. */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // checked only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // the home's ad pop-up opens on its own when the home loads, before or after the screen asked for
        while (intent != null && type != IndexAdActivity.class
                && IndexAdActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        // The check is by class name, since the intent carries only the component's name.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** That screen as the given one started it, created and resumed as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The intent the screen sent is passed to the new one, so its extras arrive as they would
        // in the app.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }
}
