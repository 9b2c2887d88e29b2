// Stand-in for com.das.updatelib (the maker's own fork of Vector's UpdateAppUtils, not served): only the members FE Parks calls.
package com.das.updatelib;

import org.json.JSONException;
import org.json.JSONObject;

/** What to do with the newest-version answer; by default a newer version shows the update dialog. */
public class UpdateCallback {

    protected UpdateAppBean parseJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        return new UpdateAppBean()
                .setUpdate(object.optString("update"))
                .setNewVersion(object.optString("new_version"))
                .setApkFileUrl(object.optString("apk_file_url"))
                .setUpdateLog(object.optString("update_log"))
                .setUpdateDefDialogTitle(object.optString("update_def_dialog_title"))
                .setConstraint(object.optBoolean("constraint"));
    }

    protected void onUpdateAvailable(UpdateAppBean updateApp, UpdateManager manager) {
        manager.showUpdateDialog();
    }

    protected void onNoUpdate(String msg) {
    }
}
