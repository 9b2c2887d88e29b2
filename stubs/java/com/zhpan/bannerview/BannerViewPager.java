// Stand-in for zhpan BannerViewPager 3.1 / indicator (not served by any registry here): only the members FE Parks calls.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.constants.PageStyle;
import com.zhpan.bannerview.utils.BannerUtils;
import com.zhpan.indicator.base.IIndicator;
import com.zhpan.indicator.option.IndicatorOptions;

import java.util.List;

/**
 * A carousel over ViewPager2: pages come from a BaseBannerAdapter, loop endlessly when there are several, turn
 * every interval ms while attached (and not touched), and drive an indicator; a tap on a page goes to the
 * OnPageClickListener with the data position.
 */
public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends RelativeLayout {

    private static final float MIN_SCALE = 0.85f;

    private final ViewPager2 mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final IndicatorOptions mIndicatorOptions = new IndicatorOptions();
    private BaseBannerAdapter<T, VH> mBannerPagerAdapter;
    /**
     * Only a view handed to setIndicatorView fills this, and the stub never adds it to the
     * banner's layout, so with none set the indicator options are never drawn; the library instead
     * shows an indicator view of its own inside the banner.
     */
    private IIndicator mIndicatorView;
    private OnPageClickListener mOnPageClickListener;

    private int interval = 3000;
    /**
     * No setter reaches autoPlay or canLoop in this stub, so both stay true for every banner; the
     * library offers setAutoPlay and setCanLoop to turn auto-turning and endless looping off.
     */
    private boolean autoPlay = true;
    private boolean canLoop = true;
    private boolean isLooping;
    private int pageMargin;
    private int revealWidth = BannerUtils.dp2px(20);
    private int roundCorner;
    private int pageStyle = PageStyle.NORMAL;
    private int currentPosition;

    private final Runnable mRunnable = this::handlePosition;

    private final ViewPager2.OnPageChangeCallback mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mIndicatorView != null) {
                mIndicatorView.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = realPosition(position);
            if (mIndicatorView != null) {
                mIndicatorView.onPageSelected(currentPosition);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mIndicatorView != null) {
                mIndicatorView.onPageScrollStateChanged(state);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.registerOnPageChangeCallback(mPageChangeCallback);
    }

    private int realPosition(int position) {
        int size = mBannerPagerAdapter == null ? 0 : mBannerPagerAdapter.getListSize();
        return BannerUtils.getRealPosition(canLoop, position, size);
    }

    // ---------------------------------------------------------------- options

    public BannerViewPager<T, VH> setIndicatorView(IIndicator customIndicator) {
        if (customIndicator instanceof View) {
            mIndicatorView = customIndicator;
        }
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorStyle(int indicatorStyle) {
        mIndicatorOptions.setIndicatorStyle(indicatorStyle);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSlideMode(int slideMode) {
        mIndicatorOptions.setSlideMode(slideMode);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderGap(int indicatorGap) {
        mIndicatorOptions.setSliderGap(indicatorGap);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorHeight(int indicatorHeight) {
        mIndicatorOptions.setSliderHeight(indicatorHeight);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderColor(int normalColor, int checkedColor) {
        mIndicatorOptions.setSliderColor(normalColor, checkedColor);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderWidth(int normalIndicatorWidth, int checkedIndicatorWidth) {
        mIndicatorOptions.setSliderWidth(normalIndicatorWidth, checkedIndicatorWidth);
        return this;
    }

    public BannerViewPager<T, VH> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T, VH> setRoundCorner(int radius) {
        this.roundCorner = radius;
        return this;
    }

    public BannerViewPager<T, VH> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.mOnPageClickListener = onPageClickListener;
        if (mBannerPagerAdapter != null) {
            mBannerPagerAdapter.setPageClickListener(onPageClickListener);
        }
        return this;
    }

    public BannerViewPager<T, VH> setAdapter(BaseBannerAdapter<T, VH> adapter) {
        this.mBannerPagerAdapter = adapter;
        return this;
    }

    public int getCurrentItem() {
        return currentPosition;
    }

    // ---------------------------------------------------------------- create

    /** Shows the data: sets up the pages, the indicator and the style, and starts turning. */
    public void create(List<T> data) {
        if (mBannerPagerAdapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        stopLoop();
        mBannerPagerAdapter.setCanLoop(canLoop);
        mBannerPagerAdapter.setPageClickListener(mOnPageClickListener);
        mBannerPagerAdapter.setData(data);
        int size = mBannerPagerAdapter.getListSize();
        mIndicatorOptions.setPageSize(size);
        mIndicatorOptions.setCurrentPosition(0);
        if (mIndicatorView != null) {
            mIndicatorView.setIndicatorOptions(mIndicatorOptions);
            mIndicatorView.notifyDataChanged();
        }
        setupPageStyle();
        setupRoundCorner();
        if (mViewPager.getAdapter() != mBannerPagerAdapter) {
            mViewPager.setAdapter(mBannerPagerAdapter);
        } else {
            mBannerPagerAdapter.notifyDataSetChanged();
        }
        currentPosition = 0;
        if (canLoop && size > 1) {
            int middle = BaseBannerAdapter.MAX_VALUE / 2;
            mViewPager.setCurrentItem(middle - middle % size, false);
        } else {
            mViewPager.setCurrentItem(0, false);
        }
        startLoop();
    }

    private void setupPageStyle() {
        RecyclerView recyclerView = (RecyclerView) mViewPager.getChildAt(0);
        CompositePageTransformer transformer = new CompositePageTransformer();
        if (pageMargin > 0) {
            transformer.addTransformer(new MarginPageTransformer(pageMargin));
        }
        if (pageStyle == PageStyle.MULTI_PAGE || pageStyle == PageStyle.MULTI_PAGE_SCALE
                || pageStyle == PageStyle.MULTI_PAGE_OVERLAP) {
            int padding = pageMargin + revealWidth;
            recyclerView.setPadding(padding, 0, padding, 0);
            recyclerView.setClipToPadding(false);
            mViewPager.setOffscreenPageLimit(2);
            if (pageStyle != PageStyle.MULTI_PAGE) {
                transformer.addTransformer((page, position) -> {
                    float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
                    page.setScaleY(scale);
                });
            }
        }
        mViewPager.setPageTransformer(transformer);
    }

    private void setupRoundCorner() {
        if (roundCorner > 0) {
            final int radius = roundCorner;
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            setClipToOutline(true);
        }
    }

    // ---------------------------------------------------------------- auto play

    private void handlePosition() {
        if (mBannerPagerAdapter != null && mBannerPagerAdapter.getListSize() > 1 && autoPlay) {
            int next = mViewPager.getCurrentItem() + 1;
            if (next >= mBannerPagerAdapter.getItemCount()) {
                next = 0;
            }
            mViewPager.setCurrentItem(next, true);
            mHandler.postDelayed(mRunnable, interval);
        }
    }

    public void startLoop() {
        if (!isLooping && autoPlay && mBannerPagerAdapter != null && mBannerPagerAdapter.getListSize() > 1
                && isAttachedToWindow()) {
            mHandler.postDelayed(mRunnable, interval);
            isLooping = true;
        }
    }

    public void stopLoop() {
        if (isLooping) {
            mHandler.removeCallbacks(mRunnable);
            isLooping = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopLoop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }
}
