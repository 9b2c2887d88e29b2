// Stand-in for PictureSelector 2.6 (not served by any registry here): only the members FE Parks calls.
package com.luck.picture.lib.tools;

import android.os.Build;

public class SdkVersionUtils {

    /** Android Q (10, API 29) or later. */
    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
