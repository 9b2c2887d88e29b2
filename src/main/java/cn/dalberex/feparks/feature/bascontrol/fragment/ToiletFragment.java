/*
 * Toilet screen fragment, whose three view fields Butterknife fills by id from its layout.
 */
package cn.dalberex.feparks.feature.bascontrol.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseFragment;
import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 厕所
 */

public class ToiletFragment extends BaseFragment implements BaseView2 {
    /**
     * These ids match the ones bound for the lamp group detail fragment.
     */
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView mMvLoad;
    @BindView(R.id.rv_air_purifier)
    RecyclerView mRvWind;

    /**
     * BaseFragment asks for the layout id here; every call throws AbstractMethodError instead.
     */
    @Override
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }
}
