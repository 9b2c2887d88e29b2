// Stand-in for Umeng share (com.umeng.socialize.media.UMImage) (a sharing service that is not rebuilt): only the members FE Parks calls.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
