// Stand-in for com.das.updatelib (the maker's own fork of Vector's UpdateAppUtils, not served): only the members FE Parks calls.
package com.das.updatelib;

import java.io.Serializable;

/** The newest-version answer. Field names are the JSON keys (Gson / UpdateCallback.parseJson). */
public class UpdateAppBean implements Serializable {

    /** "Yes" when there is a newer version */
    private String update;
    private String new_version;
    private String apk_file_url;
    private String update_log;
    private String update_def_dialog_title;
    /** forced update */
    private boolean constraint;

    public boolean isUpdate() {
        return "Yes".equals(update);
    }

    public UpdateAppBean setUpdate(String update) {
        this.update = update;
        return this;
    }

    public String getNewVersion() {
        return new_version;
    }

    public UpdateAppBean setNewVersion(String newVersion) {
        this.new_version = newVersion;
        return this;
    }

    public String getApkFileUrl() {
        return apk_file_url;
    }

    public UpdateAppBean setApkFileUrl(String apkFileUrl) {
        this.apk_file_url = apkFileUrl;
        return this;
    }

    public String getUpdateLog() {
        return update_log;
    }

    public UpdateAppBean setUpdateLog(String updateLog) {
        this.update_log = updateLog;
        return this;
    }

    public String getUpdateDefDialogTitle() {
        return update_def_dialog_title;
    }

    public UpdateAppBean setUpdateDefDialogTitle(String title) {
        this.update_def_dialog_title = title;
        return this;
    }

    public boolean isConstraint() {
        return constraint;
    }

    public UpdateAppBean setConstraint(boolean constraint) {
        this.constraint = constraint;
        return this;
    }
}
