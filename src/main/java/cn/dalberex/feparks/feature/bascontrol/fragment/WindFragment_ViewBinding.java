/*
 * Fills WindFragment's six view fields from the inflated root: the refresh layout, the status
 * view, the list and the three filter labels. Each is looked up by id and must exist in the layout
 * with the stated type. Construction must happen before any fragment code reads these fields.
 */
package cn.dalberex.feparks.feature.bascontrol.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WindFragment_ViewBinding implements Unbinder {

    public WindFragment_ViewBinding(WindFragment windFragment, View view) {
        windFragment.mRefresh = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'mRefresh'", SmartRefreshLayout.class);
        windFragment.mMvLoad = Utils.findRequiredViewAsType(view, R.id.multiple_status_view, "field 'mMvLoad'", MultipleStatusView.class);
        windFragment.mRvWind = Utils.findRequiredViewAsType(view, R.id.rv, "field 'mRvWind'", RecyclerView.class);
        windFragment.mTvAll = Utils.findRequiredViewAsType(view, R.id.tv_all, "field 'mTvAll'", TextView.class);
        windFragment.mTvOn = Utils.findRequiredViewAsType(view, R.id.tv_on, "field 'mTvOn'", TextView.class);
        windFragment.mTvOff = Utils.findRequiredViewAsType(view, R.id.tv_off, "field 'mTvOff'", TextView.class);
    }

    /**
     * Does nothing, so the fields stay set after unbind.
     */
    @Override
    public void unbind() {
        // 无需额外释放
    }
}
