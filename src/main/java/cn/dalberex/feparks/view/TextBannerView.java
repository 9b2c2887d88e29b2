/*
 * A RelativeLayout holding a ViewFlipper that cycles through a list of text lines, one TextView
 * per string. Construction reads the styled attributes, builds the flipper and schedules the first
 * flip. setData then fills the flipper, and AutoScrollTask keeps reposting itself on the view's
 * handler to advance it. The running flag keeps only one task chain pending, and the detached
 * flag, set on detach and cleared on attach, blocks restarts while the view is off the window. A
 * click on the flipper reports the displayed string and its index.
 */
package cn.dalberex.feparks.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.utils.DisplayUtils;

import java.util.List;

/**
 * 跑马灯效果，字幕滚动
 */
public class TextBannerView extends RelativeLayout {

    private ViewFlipper flipper;

    /**
     * Parallel to the flipper's children: entry i is the text of child i, and the click listener
     * relies on that.
     */
    private List<String> texts;

    private OnItemClickListener itemClickListener;

    //滚动间隔
    private int interval = 2000;

    //是否是单行模式
    private boolean singleLine = false;

    //文字颜色
    private int textColor = Color.BLACK;

    //文字大小
    private int textSize = 16;

    //文字对齐方式
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    //是否含有动画
    private boolean hasAnimation = false;

    //动画样式
    private int animStyle = 0;

    //in动画 out动画
    private int inAnimRes = R.anim.anim_bottom_in;

    private int outAnimRes = R.anim.anim_top_out;

    //动画时长
    private int animDuration = 1500;

    //文字样式
    private int paintFlags = -1;

    //文字内容样式
    private int textStyle = Typeface.NORMAL;

    /**
     * True while a scroll task is pending. startScrolling and stopScrolling check it so the task
     * is never posted twice.
     */
    private boolean running;

    private boolean detached;//防止在关闭的时候还在旋转

    /**
     * One reused Runnable, so removeCallbacks in stopScrolling cancels exactly the pending post.
     */
    private AutoScrollTask scrollTask = new AutoScrollTask();

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    //读取属性
    private void readAttributes(Context context, AttributeSet set, int defStyle) {
        // Attributes are read by styleable index; an absent value keeps the field's default.
        TypedArray array = context.obtainStyledAttributes(set, R.styleable.TextBannerViewStyle,
                defStyle, 0);
        interval = array.getInteger(4, interval);
        singleLine = array.getBoolean(5, false);
        textColor = array.getColor(6, textColor);
        if (array.hasValue(7)) {
            textSize = (int) array.getDimension(7, textSize);
            // getDimension returns pixels, while TextView.setTextSize(float) takes sp, so the size
            // is converted back to sp.
            textSize = DisplayUtils.pxToSp(context, textSize);
        }
        // Values other than 0, 1 and 2 keep the default alignment: left and vertically centred.
        switch (array.getInt(3, 0)) {
            case 0:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }
        animDuration = array.getInt(0, animDuration);
        // The animation pair changes only when the style attribute is present. Styles other than 0
        // and 1, or no attribute at all, keep bottom-in and top-out.
        hasAnimation = array.hasValue(1);
        animStyle = array.getInt(1, animStyle);
        if (hasAnimation) {
            switch (animStyle) {
                case 0:
                    inAnimRes = R.anim.anim_bottom_in;
                    outAnimRes = R.anim.anim_top_out;
                    break;
                case 1:
                    inAnimRes = R.anim.anim_top_in;
                    outAnimRes = R.anim.anim_bottom_out;
                    break;
            }
        } else {
            inAnimRes = R.anim.anim_bottom_in;
            outAnimRes = R.anim.anim_top_out;
        }
        paintFlags = array.getInt(2, paintFlags);
        // Values 0 and 1 become strikethrough or underline, each with anti-aliasing. Anything
        // else, the default -1 included, becomes plain anti-aliasing. The result replaces all
        // paint flags on each item.
        switch (paintFlags) {
            case 0:
                paintFlags = Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
                break;
            case 1:
                paintFlags = Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
                break;
            default:
                paintFlags = Paint.ANTI_ALIAS_FLAG;
                break;
        }
        textStyle = array.getInt(8, textStyle);
        // Values 1 to 3 map to bold, italic and bold italic. 0 and unknown values are kept as
        // read, and 0 equals Typeface.NORMAL.
        switch (textStyle) {
            case 1:
                textStyle = Typeface.BOLD;
                break;
            case 2:
                textStyle = Typeface.ITALIC;
                break;
            case 3:
                textStyle = Typeface.BOLD_ITALIC;
                break;
        }
        array.recycle();
        flipper = new ViewFlipper(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        flipper.setLayoutParams(params);
        addView(flipper);
        // Scrolling is scheduled here, before any data is set, and again on attach. The running
        // guard turns the second call into a no-op while the first is still pending.
        startScrolling();
        flipper.setOnClickListener(v -> {
            // The displayed child index is used to look up the text. The null and size checks
            // cover clicks that come before any data is set.
            int position = flipper.getDisplayedChild();
            if (itemClickListener != null && texts != null && position < texts.size())
                itemClickListener.onItemClick(texts.get(position), position);
        });
    }

    private void setAnimations(int inAnim, int outAnim) {
        // Animations are loaded again on every flip and given animDuration, which overrides the
        // duration in the resource.
        Animation inAnimation = AnimationUtils.loadAnimation(getContext(), inAnim);
        inAnimation.setDuration(animDuration);
        flipper.setInAnimation(inAnimation);
        Animation outAnimation = AnimationUtils.loadAnimation(getContext(), outAnim);
        outAnimation.setDuration(animDuration);
        flipper.setOutAnimation(outAnimation);
    }

    //单条view的属性绑定
    private void bindItemView(TextView textView, int position) {
        textView.setText(texts.get(position));
        textView.setSingleLine(singleLine);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(textColor);
        // Read as sp, matching the conversion in readAttributes.
        textView.setTextSize(textSize);
        textView.setGravity(gravity);
        textView.getPaint().setFlags(paintFlags);
        textView.setTypeface(null, textStyle);
    }

    private class AutoScrollTask implements Runnable {
        @Override
        public void run() {
            // Once running has been cleared the chain simply ends. stopScrolling then finds
            // running already false and does nothing.
            if (running) {
                setAnimations(inAnimRes, outAnimRes);
                flipper.showNext();
                // The next flip waits for the interval plus the animation time. With the defaults,
                // the first flip comes after 2000 ms and later ones every 3500 ms.
                postDelayed(this, interval + animDuration);
            } else {
                stopScrolling();
            }
        }
    }

    public void startScrolling() {
        // Returning when already running prevents two task chains; returning when detached keeps a
        // view that is off the window from scrolling.
        if (running || detached) {
            return;
        }
        running = true;
        postDelayed(scrollTask, interval);
    }

    public void stopScrolling() {
        if (running) {
            // Removing the pending callback stops the chain at once instead of waiting for the
            // next run.
            removeCallbacks(scrollTask);
            running = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        startScrolling();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Set before stopping so a later startScrolling call cannot restart the view while it is
        // off the window.
        detached = true;
        stopScrolling();
    }

    public void setData(List<String> items) {
        texts = items;
        // A null list keeps the current views but clears texts, so clicks report nothing. An empty
        // list removes all views.
        if (texts != null) {
            flipper.removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                TextView temp = new TextView(getContext());
                // bindItemView reads texts, so texts must be assigned first, as it is above.
                bindItemView(temp, i);
                flipper.addView(temp, i);
            }
        }
    }

    //点击事件
    public interface OnItemClickListener {
        /**
         * Receives the displayed string and its index in the list given to setData.
         */
        void onItemClick(String message, int i);
    }

    public void setItemOnClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
