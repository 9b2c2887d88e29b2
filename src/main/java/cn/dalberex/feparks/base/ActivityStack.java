/*
 * Keeps a static, process-wide list of live activities, which BaseActivity adds to in onCreate and
 * removes from in onDestroy. The list can finish activities of one exact class or finish all of
 * them. restart starts the app's launcher intent in a fresh, cleared task and then finishes every
 * activity still listed. The list is a plain ArrayList with no synchronization.
 */
package cn.dalberex.feparks.base;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 存活 Activity 的登记表（由 BaseActivity 的 onCreate / onDestroy 维护）
 */
public class ActivityStack {

    private static final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static void add(Activity activity) {
        // The contains check stops one instance being listed twice if add is called again for it.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭指定类型的全部 Activity
     */
    public static void finishActivity(Class<?> cls) {
        // Loops over a copy, so a remove that happens during the loop cannot cause a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // The class must match exactly, so instances of subclasses of cls are left running;
            // ones already finishing are skipped.
            if (activity.getClass() == cls && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭指定类型的全部 Activity（同 finishActivity）
     */
    public static void finishActivitiesOf(Class<?> cls) {
        finishActivity(cls);
    }

    private static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 重启应用（切换服务器环境后）：清空任务栈，以新任务启动入口 Activity，并关闭现有的全部 Activity
     */
    public static void restart(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // getLaunchIntentForPackage can return null; then nothing new is started, but every listed
        // activity is still finished below.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        finishAll();
    }
}
