// Stand-in for PictureSelector 2.6 (not served by any registry here): only the members FE Parks calls.
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final int CHOOSE_REQUEST = 188;
    public static final int REQUEST_CAMERA = 909;

    private PictureConfig() {
    }
}
