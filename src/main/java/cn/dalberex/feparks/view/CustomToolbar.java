/*
 * Title bar inflated from a fixed layout: a back icon or text on the left, a centered title, and
 * right text with a message badge plus a right icon. Child views are looked up once in the
 * constructor and then exposed through setters and getters. The back icon calls the registered
 * OnBackClickListener if one is set; otherwise it walks the context chain to the hosting Activity
 * and finishes it.
 */
package cn.dalberex.feparks.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.utils.BadgeUtil;

import com.flyco.tablayout.widget.MsgView;

/**
 * 标题栏：左侧返回按钮/文字，居中标题，右侧文字（带消息数）/图标
 */
public class CustomToolbar extends RelativeLayout {

    private ImageView ivLeft;
    private TextView tvLeft;
    private TextView tvTitle;
    private TextView tvRight1;
    private ImageView ivRight;
    private MsgView msgView;

    private OnBackClickListener onBackClickListener;

    public CustomToolbar(Context context) {
        this(context, null);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true adds the layout's views to this RelativeLayout, which
        // is why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_custom_toolbar, this, true);
        ivLeft = findViewById(R.id.iv_left_toolbar);
        tvLeft = findViewById(R.id.tv_left_toolbar);
        tvTitle = findViewById(R.id.tv_title_toolbar);
        tvRight1 = findViewById(R.id.tv_right_1_toolbar);
        ivRight = findViewById(R.id.iv_right_toolbar);
        msgView = findViewById(R.id.msg_toolbar);

        // The listener is read at click time, so setOnBackClickListener can be called at any point
        // after construction, and passing null brings back the finish behavior.
        ivLeft.setOnClickListener(v -> {
            if (onBackClickListener != null) {
                onBackClickListener.onBackClick();
            } else {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    private static Activity findActivity(Context context) {
        // A view inflated with a wrapped context does not hold the Activity directly, so base
        // contexts are unwrapped until an Activity appears. A chain without one, such as the
        // application context, gives null, and the click then does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 返回按钮的点击，不设置时关闭当前页面
     */
    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    public void setIvLeftVisible(boolean visible) {
        ivLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    /**
     * 左侧文字与返回按钮占同一位置，显示文字时隐藏返回按钮
     */
    public void setTvLeftVisible(boolean visible) {
        tvLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Keeps one of the two left views visible at a time; a later setIvLeftVisible call can
        // change that.
        ivLeft.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public void setTvLeftText(String text, int color) {
        tvLeft.setText(text);
        tvLeft.setTextColor(color);
    }

    public TextView getTvRight1() {
        return tvRight1;
    }

    public void setTvRight1Visible(boolean visible) {
        tvRight1.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTvRight1Text(String text) {
        tvRight1.setText(text);
    }

    public void setTvRight1Text(String text, int color) {
        tvRight1.setText(text);
        tvRight1.setTextColor(color);
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    public void setRightIvResource(int resId) {
        ivRight.setImageResource(resId);
        // Setting an image also shows the icon, so no separate visibility call is needed.
        ivRight.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧文字上的消息数，小于等于 0 时隐藏
     */
    public void setMsgNum(int num) {
        // A positive count is passed to BadgeUtil.updateBadge; zero or a negative count hides the
        // badge view directly.
        if (num > 0) {
            BadgeUtil.updateBadge(msgView, num);
        } else {
            msgView.setVisibility(View.GONE);
        }
    }

    /**
     * Implement this to replace the default finish when the back icon is clicked.
     */
    public interface OnBackClickListener {
        void onBackClick();
    }
}
