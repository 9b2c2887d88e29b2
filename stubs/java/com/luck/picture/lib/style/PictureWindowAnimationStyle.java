// Stand-in for PictureSelector 2.6 (not served by any registry here): only the members FE Parks calls.
package com.luck.picture.lib.style;

import androidx.annotation.AnimRes;

/** Window animations of the selector's screens (the part FE Parks reads). */
public class PictureWindowAnimationStyle {

    /** Exit animation of the preview screens; 0 for none. */
    @AnimRes
    public int activityPreviewExitAnimation;
}
