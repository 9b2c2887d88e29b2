package cn.dalberex.feparks.web;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.dalberex.feparks.AppTest;
import cn.dalberex.feparks.MainActivity;
import cn.dalberex.feparks.feature.index.IndexNavigator;

import org.robolectric.Robolectric;

/** Screen helpers of the web / scan / photo / card / video tests, driven from the home tiles against the stand-in server. */
abstract class WebScreens extends AppTest {

    MainActivity main;

    /** Taps a home tile of that serverCode and url (as FunctionProvider does) and returns the screen it opens. */
    <T extends Activity> T openTile(String code, String url, Class<T> type) {
        // Built once per test instance and reused, so a second tile is tapped from the same home
        // screen.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        IndexNavigator.jumpWithMiniProgram(main, code, url, "", "");
        return next(main, type);
    }

    /** That screen as the given one started it, created and resumed as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // setup() drives the new screen through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    static String text(View root, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void waitForToast(String expected) {
        waitFor(() -> expected.equals(toast()));
    }
}
