// Stand-in for zhpan BannerViewPager 3.1 / indicator (not served by any registry here): only the members FE Parks calls.
package com.zhpan.indicator.enums;

public interface IndicatorSlideMode {
    int NORMAL = 0;
    int SMOOTH = 2;
    int WORM = 3;
    int SCALE = 4;
    int COLOR = 5;
}
