// Stand-in for zhpan BannerViewPager 3.1 / indicator (not served by any registry here): only the members FE Parks calls.
package com.zhpan.indicator.base;

import androidx.viewpager.widget.ViewPager;

import com.zhpan.indicator.option.IndicatorOptions;

public interface IIndicator extends ViewPager.OnPageChangeListener {

    void notifyDataChanged();

    void setIndicatorOptions(IndicatorOptions options);
}
