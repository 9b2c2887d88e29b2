package cn.dalberex.feparks;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** S1: the app starts from the manifest's launcher entry on MainActivity with its four tabs. */
public class MainActivityTest extends AppTest {

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only TextViews that are actually shown count; the walk then recurses depth-first into
        // every child of a ViewGroup.
        if (view.isShown() && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    private static TextView tabTitle(TabLayout tabs, int i) {
        // Each tab uses a custom view, and its title TextView carries the colour that the
        // selection changes.
        return tabs.getTabAt(i).getCustomView().findViewById(R.id.title);
    }

    @Test
    public void s1_startShowsFourTabsAndEachTabsContent() {
        // Logging in before launch gives the user-dependent pages a user, such as the name shown
        // on the last tab.
        loginAs("zhangsan");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab);
        androidx.viewpager.widget.ViewPager pages = activity.findViewById(R.id.viewPager);
        androidx.fragment.app.FragmentPagerAdapter fragments = (androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter();

        assertEquals(4, tabs.getTabCount());
        String[] titles = {"首页", "楼控", "消息", "我的"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabTitle(tabs, i).getText().toString());
        }
        // The first page fills from a server reply, so the main looper runs until the seeded
        // building name appears.
        waitFor(() -> texts(fragments.getItem(0).getView()).contains("示例科技园 A座"));

        int selected = activity.getResources().getColor(R.color.tab_text_selected);
        int normal = activity.getResources().getColor(R.color.tab_text_normal);
        // Index 0 is null because the first page was already checked above and the loop starts at
        // 1.
        String[] shown = {null, "设备控制", "资讯", "阿三"};
        for (int i = 1; i < 4; i++) {
            tabs.getTabAt(i).select();
            idle();
            assertEquals(selected, tabTitle(tabs, i).getCurrentTextColor());
            // The previously selected tab must return to the normal colour once the next one is
            // selected.
            assertEquals(normal, tabTitle(tabs, i - 1).getCurrentTextColor());
            assertEquals(i, pages.getCurrentItem());
            View page = fragments.getItem(i).getView();
            String text = shown[i];
            // Each page may also wait for its own server reply, so this polls the page's shown
            // texts.
            waitFor(() -> texts(page).contains(text));
        }
    }
}
