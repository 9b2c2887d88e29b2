package cn.dalberex.feparks.web;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.dalberex.feparks.AppTest;
import cn.dalberex.feparks.MainActivity;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.feature.index.IndexNavigator;

import io.reactivex.disposables.CompositeDisposable;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Screen helpers of the web / scan / photo / card / video tests, driven from the home tiles against the stand-in server. */
abstract class WebScreens extends AppTest {

    private final CompositeDisposable subscriptions = new CompositeDisposable();
    MainActivity main;

    @After
    public void unsubscribe() {
        subscriptions.dispose();
    }

    /** The events of a type posted on the app's bus from now on. */
    <T> List<T> listen(Class<T> type) {
        List<T> events = new ArrayList<>();
        subscriptions.add(RxBus.getInstance().toObservable(type).subscribe(events::add));
        return events;
    }

    /** Taps a home tile of that serverCode and url (as FunctionProvider does) and returns the screen it opens. */
    <T extends Activity> T openTile(String code, String url, Class<T> type) {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        IndexNavigator.jumpWithMiniProgram(main, code, url, "", "");
        return next(main, type);
    }

    /** The next screen of that type the given one started (others are passed over). */
    static Intent started(Activity from, Class<? extends Activity> type) {
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        assertNotNull(from.getClass().getSimpleName() + " did not start " + type.getSimpleName(), null);
        return null;
    }

    /** That screen as the given one started it, created and resumed as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitForToast(String expected) {
        waitFor(() -> expected.equals(toast()));
    }
}
