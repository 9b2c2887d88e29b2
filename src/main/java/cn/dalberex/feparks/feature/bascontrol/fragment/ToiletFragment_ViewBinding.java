/*
 * Binds ToiletFragment's refresh layout, status view and list. Each is looked up by id inside the
 * given root as a required view of the stated type and assigned to the matching fragment field.
 */
package cn.dalberex.feparks.feature.bascontrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ToiletFragment_ViewBinding implements Unbinder {

    public ToiletFragment_ViewBinding(ToiletFragment toiletFragment, View view) {
        toiletFragment.mRefresh = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'mRefresh'", SmartRefreshLayout.class);
        toiletFragment.mMvLoad = Utils.findRequiredViewAsType(view, R.id.multiple_status_view, "field 'mMvLoad'", MultipleStatusView.class);
        toiletFragment.mRvWind = Utils.findRequiredViewAsType(view, R.id.rv, "field 'mRvWind'", RecyclerView.class);
    }

    /**
     * Clears nothing, so the fragment fields keep their view references after unbind.
     */
    @Override
    public void unbind() {
        // 无需额外释放
    }
}
