// Stand-in for PictureSelector 2.6 (not served by any registry here): only the members FE Parks calls.
package com.luck.picture.lib;

/** The selector's camera entry: asks the device's camera (see PictureSelectorActivity). */
public class PictureSelectorCameraEmptyActivity extends PictureSelectorActivity {
}
