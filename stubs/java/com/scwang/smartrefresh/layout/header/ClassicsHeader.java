// Stand-in for SmartRefreshLayout 1.1 (not served by any registry here): only the members FE Parks calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.kernel.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The classic pull-down header: "pull to refresh" / "release" / "refreshing" / "finished", with the last update time. */
public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {

    protected TextView mLastUpdateText;
    protected Date mLastTime;
    protected DateFormat mLastUpdateFormat;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextColor(0xff7c7c7c);
        mLastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mCenterLayout.addView(mLastUpdateText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mLastUpdateFormat = new SimpleDateFormat(context.getString(R.string.srl_header_update), Locale.getDefault());
        // In this stub the last-update time starts at construction and lives only in this object,
        // so every new header shows the time it was made; SmartRefreshLayout's ClassicsHeader
        // keeps the time in SharedPreferences so that it outlasts the view.
        mLastTime = new Date();
        mLastUpdateText.setText(mLastUpdateFormat.format(mLastTime));
        mTitleText.setText(context.getString(R.string.srl_header_pulling));
    }

    @Override
    public ClassicsHeader setAccentColor(int accentColor) {
        mLastUpdateText.setTextColor(accentColor & 0x00ffffff | 0xcc000000);
        return super.setAccentColor(accentColor);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText(getContext().getString(R.string.srl_header_pulling));
                showWorking(false);
                mArrowView.setRotation(0);
                break;
            case Refreshing:
                mTitleText.setText(getContext().getString(R.string.srl_header_refreshing));
                showWorking(true);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(getContext().getString(R.string.srl_header_release));
                mArrowView.setRotation(180);
                break;
            case Loading:
                mTitleText.setText(getContext().getString(R.string.srl_header_loading));
                mArrowView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (success) {
            mTitleText.setText(getContext().getString(R.string.srl_header_finish));
            mLastTime = new Date();
            mLastUpdateText.setText(mLastUpdateFormat.format(mLastTime));
        } else {
            mTitleText.setText(getContext().getString(R.string.srl_header_failed));
        }
        return super.onFinish(layout, success);
    }
}
