// Stand-in for Umeng share (com.umeng.socialize.UMShareAPI) (a sharing service that is not rebuilt): only the members FE Parks calls.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * The real SDK hands a platform app's result to that platform's handler. No platform app is
     * started here (ShareAction answers its listener itself), so there is nothing to hand on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
