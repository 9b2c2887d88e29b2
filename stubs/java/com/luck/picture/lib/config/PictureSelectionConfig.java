// Stand-in for PictureSelector 2.6 (not served by any registry here): only the members FE Parks calls.
package com.luck.picture.lib.config;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

/** The choices of the current selection (one at a time, as in the library). */
public final class PictureSelectionConfig {

    public static ImageEngine imageEngine;
    public static PictureParameterStyle style;
    public static PictureWindowAnimationStyle windowAnimationStyle;
    public static OnResultCallbackListener listener;

    public int chooseMode = PictureMimeType.ofImage();
    public boolean camera;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public boolean isCompress;
    public int compressQuality = 80;
    /** Pictures up to this size (KB) are not compressed. */
    public int minimumCompressSize = 100;
    public boolean enableCrop;
    public boolean circleDimmedLayer;
    public boolean showCropFrame = true;
    public boolean showCropGrid = true;
    public int cropCompressQuality = 90;

    private static PictureSelectionConfig instance = new PictureSelectionConfig();

    public static PictureSelectionConfig getInstance() {
        return instance;
    }

    public static PictureSelectionConfig getCleanInstance() {
        instance = new PictureSelectionConfig();
        listener = null;
        return instance;
    }
}
