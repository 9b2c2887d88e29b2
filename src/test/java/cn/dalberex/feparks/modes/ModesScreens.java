package cn.dalberex.feparks.modes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.AppTest;
import cn.dalberex.feparks.R;

import com.contrarywind.view.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Screen helpers of the mode and lift tests: the screens as the app opens them, against the stand-in server. */
abstract class ModesScreens extends AppTest {

    /** A screen opened with the intent the app builds for it (its static start), created and resumed. */
    static <T extends Activity> ActivityController<T> open(Class<T> type) {
        // setup() takes the screen through create, start and resume, so its first loads are
        // already posted on return.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup();
    }

    /** Back on a screen after another one closed: paused and resumed again, as the system does. */
    static <T extends Activity> T back(ActivityController<T> c) {
        // The pause and resume run the screen's resume work, such as a list reload. idle() then
        // runs whatever that work posted.
        c.pause().resume();
        idle();
        return c.get();
    }

    /** The screen the given one started last (for a result or not), created and resumed as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextScreen(from, type).get();
    }

    static <T extends Activity> ActivityController<T> nextScreen(Activity from, Class<T> type) {
        shadowOf(from).getNextStartedActivityForResult(); // a start is listed there too: taken off with it
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        // If a different screen was started, the test fails here by name rather than later inside
        // setup.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Hands the result the finished screen set back to the screen that started it for a result. */
    static void returnResult(Activity from, Activity to) {
        // from.getIntent() is the intent the start recorded, which is how the result finds the
        // request it answers.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void clickToolbarRight(Activity a) {
        click(a.findViewById(R.id.tv_right_1_toolbar));
    }

    static int rows(Activity a, int rvId) {
        RecyclerView rv = a.findViewById(rvId);
        // A list with no adapter yet counts as empty, so rows() can be polled before the data
        // arrives.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", d);
        return d;
    }

    /** Confirms the DasConfirmDialog on screen (its right button). */
    static void confirm() {
        Dialog d = dialog();
        assertEquals(true, d.isShowing());
        click(d.findViewById(R.id.tv_right));
    }

    /** Taps the floor field until its picker shows (the floors may still be on their way), picks item index, confirms. */
    static void pick(View field, int index) {
        // The click is repeated on each poll because a tap before the floors arrive shows no
        // picker. options1 tells the floor picker apart from any other dialog.
        waitFor(() -> {
            click(field);
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && shown.findViewById(R.id.options1) != null;
        });
        Dialog d = dialog();
        ((WheelView) d.findViewById(R.id.options1)).setCurrentItem(index);
        click(d.findViewById(R.id.btnSubmit));
    }
}
