package cn.dalberex.feparks.bas;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.dalberex.feparks.AppTest;
import cn.dalberex.feparks.MainActivity;
import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.bascontrol.BasMapControlFragment2;
import cn.dalberex.feparks.feature.webview.bridge.MapJsInterface;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.iflytek.cloud.ui.RecognizerDialog;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screen helpers of the building-control tests: the 楼控 tab as MainActivity shows it, against the stand-in server. */
abstract class BasScreens extends AppTest {

    /**
     * Every screen opened through open() is kept here until the next closeAll, so no test leaves
     * an activity running into the next one.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Screens are closed before the Rx hooks are reset, so a scheduler handler a test installed
     * (as d2 does) is gone before the next test starts.
     */
    @After
    public void closeScreens() {
        closeAll();
        RxJavaPlugins.reset();
    }

    /** Closes the screens opened so far, as the system destroys them, once their replies are in. */
    static void closeAll() {
        // Waits for the replies first, so none of them reaches a screen that is already destroyed.
        settle();
        for (ActivityController<?> c : opened) {
            // Walked in the system's order, so each screen and its fragments run onPause and
            // onStop before onDestroy.
            c.pause().stop().destroy();
        }
        // Cleared so the next test does not destroy these controllers a second time.
        opened.clear();
        // Runs whatever the teardown posted before the next test begins.
        idle();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() creates, starts and resumes the screen, as a launch by the system would.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The app as the launcher opens it, on its 2nd tab "楼控". */
    static MainActivity openBasTab() {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(1).select();
        // Lets the tab switch commit, so bas(main) can find the tab's fragment right after this.
        idle();
        return main;
    }

    /** The titles of the device tabs, comma separated. */
    static String titles(MainActivity main) {
        PagerAdapter a = pager(main).getAdapter();
        StringBuilder out = new StringBuilder();
        // For example, "门禁,空调"; a pager with no pages gives an empty string.
        for (int i = 0; i < a.getCount(); i++) {
            out.append(i == 0 ? "" : ",").append(a.getPageTitle(i));
        }
        return out.toString();
    }

    /** The 楼控 tab of a logged-in user, once its areas are loaded and the device tabs of the region are built. */
    static MainActivity openBasTabLoaded() {
        MainActivity main = openBasTab();
        // Pages in the adapter do not yet mean a resumed list, so both are waited for.
        waitFor(() -> pager(main).getAdapter().getCount() > 0 && child(main) != null);
        return main;
    }

    static BasMapControlFragment2 bas(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BasMapControlFragment2) {
                return (BasMapControlFragment2) f;
            }
        }
        // Reached when the activity holds no such fragment, for example before the 楼控 tab is
        // selected.
        throw new AssertionError("楼控 tab not shown");
    }

    static View root(MainActivity main) {
        return bas(main).getView();
    }

    static ViewPager pager(MainActivity main) {
        return root(main).findViewById(R.id.vp_content);
    }

    /** The device list shown on the device pager (the resumed child fragment), or null. */
    static Fragment child(MainActivity main) {
        for (Fragment f : bas(main).getChildFragmentManager().getFragments()) {
            // Only the resumed child counts. During a page switch no child may be resumed, and
            // this returns null.
            if (f.isResumed()) {
                return f;
            }
        }
        return null;
    }

    /** Shows the device tab of that title ("门禁", "空调", ...) and waits for its list to load. */
    static Fragment showDevices(MainActivity main, String title) {
        ViewPager pager = pager(main);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Titles must match exactly; a title that only contains the text is skipped.
            if (title.equals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i);
                idle();
                // Only more than one row counts as loaded, so a device list with a single row
                // would keep this waiting.
                waitFor(() -> child(main) != null && list(child(main)).getAdapter().getItemCount() > 1);
                settle(); // a late reply of the tab's loads would build its pages, and this list, anew
                // The list that is returned is the one built after any rebuild.
                waitFor(() -> child(main) != null && list(child(main)).getAdapter().getItemCount() > 1);
                return child(main);
            }
        }
        throw new AssertionError("no device tab " + title);
    }

    static RecyclerView list(Fragment f) {
        View v = f.getView();
        // Different device screens use different list ids; the first id that is a RecyclerView
        // wins.
        for (int id : new int[]{R.id.rv_device, R.id.rv_air_purifier, R.id.rv}) {
            // instanceof is false for a missing view, so an absent id is skipped rather than
            // failing.
            if (v.findViewById(id) instanceof RecyclerView) {
                return v.findViewById(id);
            }
        }
        throw new AssertionError("no list in " + f);
    }

    /** The status layout a MultipleStatusView shows (its first visible child), as the user sees it. */
    static View status(View root, int id) {
        MultipleStatusView msv = root.findViewById(id);
        for (int i = 0; i < msv.getChildCount(); i++) {
            if (msv.getChildAt(i).getVisibility() == View.VISIBLE) {
                return msv.getChildAt(i);
            }
        }
        // No child visible.
        return null;
    }

    /** Holds the voice button, says the phrase to the recognizer and waits for the tab's answer. */
    static void say(MainActivity main, String phrase, String expectedToast) {
        View voice = root(main).findViewById(R.id.card_voice);
        assertEquals(View.VISIBLE, voice.getVisibility());
        // A press at time 0 and a release 50 ms later at the same point, the way a short hold of
        // the button arrives.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        // Toasts are cleared after the press, so only a toast that follows the phrase can end the
        // wait below.
        ShadowToast.reset();
        // A dialog that does not take the phrase fails here rather than in the wait below.
        assertTrue(dialog(RecognizerDialog.class).deliverResult(phrase, true));
        waitFor(() -> expectedToast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The page view inside the fragment's X5 web view. */
    static android.webkit.WebView webView(MainActivity main) {
        // Robolectric shadows only the platform WebView, so the inner view is used to reach the
        // bridge.
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) root(main).findViewById(R.id.web_view)).getView();
    }

    /** What the map page calls into: the bridge the fragment added to its web view. */
    static MapJsInterface page(MainActivity main) {
        // The name must be the one the fragment registered the bridge under.
        Object bridge = shadowOf(webView(main)).getJavascriptInterface("DasBasMapJsInterface");
        assertNotNull("the map page has no bridge", bridge);
        return (MapJsInterface) bridge;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        // This may be a dialog that has already been dismissed; dialog(Class) waits for a showing
        // one.
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog of that type the screen shows (once the event that opens it is handled). */
    static <T extends Dialog> T dialog(Class<T> type) {
        // The dialog must be both of that type and showing, so an older, dismissed dialog of that
        // type does not count.
        waitFor(() -> type.isInstance(dialog()) && dialog().isShowing());
        return type.cast(dialog());
    }

    /** Answers "是" to the confirm dialog now shown, after checking its question. */
    static void confirm(String question) {
        Dialog d = dialog();
        // Acts on the latest dialog without waiting. The question is checked before the click, so
        // the wrong dialog is never answered.
        assertEquals(question, text(d.getWindow().getDecorView(), R.id.tv_content));
        click(d.findViewById(R.id.tv_right));
    }

    static void confirm(String question, String expectedToast) {
        // Cleared first, so an earlier toast with the same text does not end the wait.
        ShadowToast.reset();
        confirm(question);
        waitFor(() -> expectedToast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The message of the dialog now shown. */
    static String dialogMessage() {
        return text(dialog().getWindow().getDecorView(), R.id.tv_content);
    }

    /** That screen as the given one started it (once a permission answer arrives, maybe), created and resumed. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // A one-element array lets the lambda hand back the intent it found.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = startedOrNull(from, type)) != null);
        // Opened through open(), so the screen is closed after the test like the others.
        return open(type, intent[0]);
    }

    /** What the map page hands the app for a device it shows (see the server's basmap page). */
    static String mapDevice(String deviceKey) {
        // The device must exist and have every field read below; a missing one fails with a
        // NullPointerException.
        JsonObject d = server.store().device(deviceKey);
        JsonObject info = new JsonObject();
        info.addProperty("deviceType", d.get("deviceType").getAsString());
        info.addProperty("deviceKey", deviceKey);
        info.addProperty("deviceName", d.get("name").getAsString());
        info.addProperty("systemId", d.get("systemId").getAsString());
        info.addProperty("floorType", d.get("floorType").getAsString());
        info.add("attributeList", d.get("attributeList").deepCopy());
        return info.toString();
    }

    /** Sets an attribute of a device on the server, as the field equipment changes by itself. */
    static void setAttr(String deviceKey, String attribute, String value) {
        // Every entry with that key is set. An unknown key changes nothing, and a device with no
        // attributeList fails here.
        for (JsonElement a : server.store().device(deviceKey).getAsJsonArray("attributeList")) {
            if (attribute.equals(a.getAsJsonObject().get("key").getAsString())) {
                a.getAsJsonObject().addProperty("value", value);
            }
        }
    }

    /** The door last opened on the server. */
    static String lastDoorOpened() {
        List<JsonObject> opens = server.store().doorOpens();
        // The last entry is taken as the latest. With no door opened yet, this returns null.
        return opens.isEmpty() ? null : opens.get(opens.size() - 1).get("doorKey").getAsString();
    }

    /** Moves the device clock on (a tap within 500 ms of the last one is ignored by some lists). */
    static void later() {
        // One second is twice the 500 ms window, so the next tap counts.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    /** An attribute of a seeded device on the server, as it stands now. */
    static String attr(String deviceKey, String attribute) {
        return server.store().attr(deviceKey, attribute);
    }
}
