// Stand-in for zhpan BannerViewPager 3.1 / indicator (not served by any registry here): only the members FE Parks calls.
package com.zhpan.indicator.option;

import com.zhpan.indicator.enums.IndicatorSlideMode;
import com.zhpan.indicator.enums.IndicatorStyle;

/** How an indicator draws: style, slide mode, sizes, colours, page count and current page. */
public class IndicatorOptions {

    private int indicatorStyle = IndicatorStyle.CIRCLE;
    private int slideMode = IndicatorSlideMode.NORMAL;
    private int pageSize;
    private int normalSliderColor = 0x8C18171C;
    private int checkedSliderColor = 0x8C6C6D72;
    private float sliderGap;
    private float sliderHeight;
    private float normalSliderWidth;
    private float checkedSliderWidth;
    private int currentPosition;

    public IndicatorOptions() {
        float dp8 = 8 * android.content.res.Resources.getSystem().getDisplayMetrics().density;
        normalSliderWidth = dp8;
        checkedSliderWidth = dp8;
        sliderGap = dp8;
    }

    public int getIndicatorStyle() { return indicatorStyle; }

    public void setIndicatorStyle(int indicatorStyle) { this.indicatorStyle = indicatorStyle; }

    public int getSlideMode() { return slideMode; }

    public void setSlideMode(int slideMode) { this.slideMode = slideMode; }

    public int getPageSize() { return pageSize; }

    public void setPageSize(int pageSize) { this.pageSize = pageSize; }

    public int getNormalSliderColor() { return normalSliderColor; }

    public int getCheckedSliderColor() { return checkedSliderColor; }

    public void setSliderColor(int normalColor, int checkedColor) {
        normalSliderColor = normalColor;
        checkedSliderColor = checkedColor;
    }

    public float getSliderGap() { return sliderGap; }

    public void setSliderGap(float sliderGap) { this.sliderGap = sliderGap; }

    public float getSliderHeight() { return sliderHeight > 0 ? sliderHeight : normalSliderWidth / 2; }

    public void setSliderHeight(float sliderHeight) { this.sliderHeight = sliderHeight; }

    public float getNormalSliderWidth() { return normalSliderWidth; }

    public float getCheckedSliderWidth() { return checkedSliderWidth; }

    public void setSliderWidth(float normalSliderWidth, float checkedSliderWidth) {
        this.normalSliderWidth = normalSliderWidth;
        this.checkedSliderWidth = checkedSliderWidth;
    }

    public int getCurrentPosition() { return currentPosition; }

    public void setCurrentPosition(int currentPosition) { this.currentPosition = currentPosition; }
}
