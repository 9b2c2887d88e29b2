/*
 * Checks for a newer app version through the update library, using a single lazily created
 * instance. checkUpdate builds an UpdateManager for the given activity with UpdateHttpUtil as its
 * HTTP layer, the caller's GET or POST choice, a listener that does nothing and an exception
 * handler that prints stack traces, then starts the check. When no update is found and the caller
 * asked for it, a toast reports that the app is already up to date.
 */
package cn.dalberex.feparks.feature.appupdate;

import android.app.Activity;

import cn.dalberex.feparks.utils.ToastUtil;

import com.das.updatelib.UpdateAppBean;
import com.das.updatelib.UpdateCallback;
import com.das.updatelib.UpdateManager;

public class AppUpdateManager {

    private static AppUpdateManager instance;

    private AppUpdateManager() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static AppUpdateManager getInstance() {
        if (instance == null) {
            instance = new AppUpdateManager();
        }
        return instance;
    }

    public void checkUpdate(Activity activity, boolean isPost, final boolean showNoUpdateToast) {
        UpdateManager.Builder builder = new UpdateManager.Builder();
        builder.setActivity(activity);
        builder.setHttpManager(new UpdateHttpUtil());
        builder.setPost(isPost);
        builder.setUpdateListener(updateAppBean -> {
        });
        builder.setExceptionHandler(Throwable::printStackTrace);
        // onUpdateAvailable only calls the library's default handling, so no app code of its own
        // runs when an update exists.
        builder.build().checkForUpdate(new UpdateCallback() {
            @Override
            protected void onUpdateAvailable(UpdateAppBean updateAppBean, UpdateManager manager) {
                super.onUpdateAvailable(updateAppBean, manager);
            }

            @Override
            protected void onNoUpdate(String msg) {
                super.onNoUpdate(msg);
                // When showNoUpdateToast is false, a check that finds no update shows nothing to
                // the user.
                if (showNoUpdateToast) {
                    ToastUtil.showToast("当前已是最新版本");
                }
            }
        });
    }

}
