/*
 * Copies three views from a layout root into fields of LampGroupDetailFragment by resource id: the
 * refresh layout, the status view and the list. The constructor does all the work, and unbind
 * leaves the fields set.
 */
package cn.dalberex.feparks.feature.bascontrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LampGroupDetailFragment_ViewBinding implements Unbinder {
    public LampGroupDetailFragment_ViewBinding(LampGroupDetailFragment target, View source) {
        // Butterknife throws if the id is absent or the view has another type; the quoted field
        // name appears in that error.
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mMvLoad = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'mMvLoad'", MultipleStatusView.class);
        target.mRvWind = Utils.findRequiredViewAsType(source, R.id.rv_air_purifier, "field 'mRvWind'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
