// Stand-in for PictureSelector 2.6 (not served by any registry here): only the members FE Parks calls.
package com.luck.picture.lib.style;

import androidx.annotation.DrawableRes;

/** Look of the selector's screens (the part FE Parks reads). */
public class PictureParameterStyle {

    /** Back icon of the title bar; 0 keeps the screen's own. */
    @DrawableRes
    public int pictureLeftBackIcon;
}
