// Stand-in for com.das.updatelib (the maker's own fork of Vector's UpdateAppUtils, not served): only the members FE Parks calls.
package com.das.updatelib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.dalberex.feparks.R;

import java.io.File;
import java.util.HashMap;

/**
 * Asks for the newest version through the app's HttpManager, has the UpdateCallback parse the answer, then
 * shows the update dialog (title, log; no way out when the update is forced) or calls onNoUpdate.
 * "Update now" downloads the apk through the HttpManager and hands it to the package installer.
 */
public class UpdateManager {

    public interface UpdateListener {
        /** The user closed the update dialog without updating. */
        void onUpdateDialogCancel(UpdateAppBean updateApp);
    }

    public interface ExceptionHandler {
        void onException(Exception e);
    }

    private final Activity activity;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final boolean post;
    private final UpdateListener updateListener;
    private final ExceptionHandler exceptionHandler;

    private UpdateAppBean updateApp;

    private UpdateManager(Builder builder) {
        this.activity = builder.activity;
        this.httpManager = builder.httpManager;
        this.updateUrl = builder.updateUrl;
        this.post = builder.post;
        this.updateListener = builder.updateListener;
        this.exceptionHandler = builder.exceptionHandler;
    }

    public void checkForUpdate(final UpdateCallback callback) {
        if (callback == null || httpManager == null) {
            return;
        }
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                if (result != null) {
                    processData(result, callback);
                }
            }

            @Override
            public void onError(String error) {
                callback.onNoUpdate(error);
            }
        };
        if (post) {
            httpManager.asyncPost(updateUrl, new HashMap<>(), answer);
        } else {
            httpManager.asyncGet(updateUrl, new HashMap<>(), answer);
        }
    }

    private void processData(String result, UpdateCallback callback) {
        try {
            updateApp = callback.parseJson(result);
        } catch (Exception e) {
            handle(e);
            callback.onNoUpdate(String.format("解析自定义更新配置消息出错[%s]", e.getMessage()));
            return;
        }
        if (updateApp != null && updateApp.isUpdate()) {
            callback.onUpdateAvailable(updateApp, this);
        } else {
            callback.onNoUpdate("没有新版本");
        }
    }

    /** Shows the update dialog for the answer last parsed. */
    public void showUpdateDialog() {
        if (updateApp == null || activity == null || activity.isFinishing()) {
            return;
        }
        final UpdateAppBean app = updateApp;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.svcstub_update_dialog);
        TextView title = dialog.findViewById(R.id.svcstub_update_title);
        TextView log = dialog.findViewById(R.id.svcstub_update_log);
        final Button ok = dialog.findViewById(R.id.svcstub_update_ok);
        final TextView close = dialog.findViewById(R.id.svcstub_update_close);

        title.setText(!TextUtils.isEmpty(app.getUpdateDefDialogTitle()) ? app.getUpdateDefDialogTitle()
                : activity.getString(R.string.svcstub_update_title_format, app.getNewVersion()));
        log.setText(app.getUpdateLog());
        close.setVisibility(app.isConstraint() ? View.GONE : View.VISIBLE);
        dialog.setCancelable(!app.isConstraint());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(d -> {
            if (updateListener != null) {
                updateListener.onUpdateDialogCancel(app);
            }
        });
        close.setOnClickListener(v -> dialog.cancel());
        ok.setOnClickListener(v -> download(app, dialog, ok, close));
        dialog.show();
    }

    private void download(final UpdateAppBean app, final Dialog dialog, final Button ok, final TextView close) {
        String url = app.getApkFileUrl();
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, R.string.svcstub_update_no_url, Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        int query = fileName.indexOf('?');
        if (query >= 0) {
            fileName = fileName.substring(0, query);
        }
        if (!fileName.endsWith(".apk")) {
            fileName = fileName + ".apk";
        }
        ok.setEnabled(false);
        close.setVisibility(View.GONE);
        dialog.setCancelable(false);
        httpManager.download(url, dir.getAbsolutePath(), fileName, new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                ok.setText(activity.getString(R.string.svcstub_update_progress_format, 0));
            }

            @Override
            public void onProgress(float progress, long total) {
                ok.setText(activity.getString(R.string.svcstub_update_progress_format, Math.round(progress * 100)));
            }

            @Override
            public void onError(String error) {
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                ok.setEnabled(true);
                ok.setText(R.string.svcstub_update_ok);
                close.setVisibility(app.isConstraint() ? View.GONE : View.VISIBLE);
                dialog.setCancelable(!app.isConstraint());
            }

            @Override
            public void onResponse(final File file) {
                ok.setEnabled(true);
                ok.setText(R.string.svcstub_update_install);
                ok.setOnClickListener(v -> install(file));
                if (!app.isConstraint()) {
                    dialog.dismiss();
                }
                install(file);
            }
        });
    }

    private void install(File apk) {
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", apk);
            } else {
                uri = Uri.fromFile(apk);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (Exception e) {
            handle(e);
            Toast.makeText(activity, R.string.svcstub_update_install_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void handle(Exception e) {
        if (exceptionHandler != null) {
            exceptionHandler.onException(e);
        }
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean post;
        private UpdateListener updateListener;
        private ExceptionHandler exceptionHandler;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setUpdateListener(UpdateListener updateListener) {
            this.updateListener = updateListener;
            return this;
        }

        public Builder setExceptionHandler(ExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}
