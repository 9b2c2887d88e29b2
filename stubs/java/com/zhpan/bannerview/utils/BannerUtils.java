// Stand-in for zhpan BannerViewPager 3.1 / indicator (not served by any registry here): only the members FE Parks calls.
package com.zhpan.bannerview.utils;

import android.content.res.Resources;

public class BannerUtils {

    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The data position of an adapter position (the adapter repeats the data when it loops). */
    public static int getRealPosition(boolean isCanLoop, int position, int pageSize) {
        if (pageSize == 0) {
            return 0;
        }
        return isCanLoop ? (position + pageSize) % pageSize : position;
    }
}
