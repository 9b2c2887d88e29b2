// Stand-in for zhpan BannerViewPager 3.1 / indicator (not served by any registry here): only the members FE Parks calls.
package com.zhpan.bannerview.constants;

public interface PageStyle {
    int NORMAL = 0;
    int MULTI_PAGE = 2;
    int MULTI_PAGE_OVERLAP = 4;
    int MULTI_PAGE_SCALE = 8;
}
