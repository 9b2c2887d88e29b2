// Stand-in for SmartRefreshLayout 1.1 (not served by any registry here): only the members FE Parks calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

/** What a header or footer shows to the layout. */
public interface RefreshInternal extends OnStateChangedListener {

    @NonNull
    View getView();

    void setPrimaryColors(@ColorInt int... colors);

    /** The refresh or load has finished; returns how long (ms) to keep showing the result before closing. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
