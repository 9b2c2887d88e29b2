// Stand-in for PictureSelector 2.6 (not served by any registry here): only the members FE Parks calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnResultCallbackListener;

/**
 * The choices of one selection. forResult starts the selector (PictureSelectorActivity for the gallery,
 * PictureSelectorCameraEmptyActivity for the camera), which asks the device's gallery / camera and returns the
 * picked LocalMedia: in the Activity result (forResult(requestCode), read with PictureSelector.obtainMultipleResult)
 * or to the listener (forResult(listener)). Cropping is not done (isCut() stays false).
 */
public class PictureSelectionModel {

    private final PictureSelectionConfig selectionConfig;
    private final PictureSelector selector;

    PictureSelectionModel(PictureSelector selector, int chooseMode, boolean camera) {
        this.selector = selector;
        selectionConfig = PictureSelectionConfig.getCleanInstance();
        selectionConfig.chooseMode = chooseMode;
        selectionConfig.camera = camera;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        PictureSelectionConfig.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        selectionConfig.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        selectionConfig.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel isCompress(boolean isCompress) {
        selectionConfig.isCompress = isCompress;
        return this;
    }

    public PictureSelectionModel compressQuality(int compressQuality) {
        selectionConfig.compressQuality = compressQuality;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        selectionConfig.minimumCompressSize = size;
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        selectionConfig.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        selectionConfig.circleDimmedLayer = circleDimmedLayer;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        selectionConfig.showCropFrame = showCropFrame;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        selectionConfig.showCropGrid = showCropGrid;
        return this;
    }

    public PictureSelectionModel cutOutQuality(int cutOutQuality) {
        selectionConfig.cropCompressQuality = cutOutQuality;
        return this;
    }

    /** Starts the selector; its result comes back to the activity's onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        PictureSelectionConfig.listener = null;
        activity.startActivityForResult(intent(activity), requestCode);
    }

    /** Starts the selector; the picked media go to the listener (onCancel if nothing was picked). */
    public void forResult(OnResultCallbackListener listener) {
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        PictureSelectionConfig.listener = listener;
        activity.startActivity(intent(activity));
    }

    private Intent intent(Activity activity) {
        return new Intent(activity, selectionConfig.camera
                ? PictureSelectorCameraEmptyActivity.class : PictureSelectorActivity.class);
    }
}
