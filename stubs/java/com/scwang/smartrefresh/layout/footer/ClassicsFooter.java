// Stand-in for SmartRefreshLayout 1.1 (not served by any registry here): only the members FE Parks calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.kernel.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/** The classic pull-up footer: "pull to load more" / "release" / "loading" / "finished" / "no more data". */
public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    protected boolean mNoMoreData = false;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mArrowView.setRotation(180);
        mTitleText.setText(context.getString(R.string.srl_footer_pulling));
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                mTitleText.setText(getContext().getString(R.string.srl_footer_nothing));
                mArrowView.setVisibility(GONE);
                mProgressView.setVisibility(GONE);
            } else {
                mTitleText.setText(getContext().getString(R.string.srl_footer_pulling));
                mArrowView.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (mNoMoreData) {
            return;
        }
        switch (newState) {
            case None:
            case PullUpToLoad:
                mTitleText.setText(getContext().getString(R.string.srl_footer_pulling));
                showWorking(false);
                mArrowView.setRotation(180);
                break;
            case Loading:
                mTitleText.setText(getContext().getString(R.string.srl_footer_loading));
                showWorking(true);
                break;
            case ReleaseToLoad:
                mTitleText.setText(getContext().getString(R.string.srl_footer_release));
                // The arrow turns at once in this stub, here and for None / PullUpToLoad, unlike
                // the library's footer, which animates the turn.
                mArrowView.setRotation(0);
                break;
            case Refreshing:
                mTitleText.setText(getContext().getString(R.string.srl_footer_refreshing));
                mArrowView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (mNoMoreData) {
            return 0;
        }
        mTitleText.setText(getContext().getString(success ? R.string.srl_footer_finish : R.string.srl_footer_failed));
        return super.onFinish(layout, success);
    }
}
