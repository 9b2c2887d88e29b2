// Stand-in for PictureSelector 2.6 (not served by any registry here): only the members FE Parks calls.
package com.luck.picture.lib;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.config.PictureSelectionConfig;

/**
 * Base of the selector's screens: onCreate sets the content to getResourceId() (if not 0), then calls
 * initWidgets() and initPictureSelectorStyle().
 */
public abstract class PictureBaseActivity extends AppCompatActivity {

    protected PictureSelectionConfig config;

    public abstract int getResourceId();

    protected void initWidgets() {
    }

    protected void initPictureSelectorStyle() {
    }

    /** Whether the screen lays itself under the status bar. */
    public boolean isImmersive() {
        return true;
    }

    /** Whether the screen takes the orientation asked by the selection. */
    public boolean isRequestedOrientation() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        config = PictureSelectionConfig.getInstance();
        super.onCreate(savedInstanceState);
        int layoutResID = getResourceId();
        if (layoutResID != 0) {
            setContentView(layoutResID);
        }
        initWidgets();
        initPictureSelectorStyle();
    }

    protected void exit() {
        finish();
    }
}
