/*
 * Binds the six views that EditFloorActivity declares with @BindView, taking each one from the
 * root view by id and expected type. It attaches no listeners, so unbind has no listeners to
 * clear.
 */
package cn.dalberex.feparks.feature.bascontrol.floor;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EditFloorActivity_ViewBinding implements Unbinder {

    private EditFloorActivity mTarget;

    /**
     * Each findRequiredViewAsType throws if its id is missing or the view is not of the given
     * class, so a layout lacking any of these ids fails here.
     */
    public EditFloorActivity_ViewBinding(EditFloorActivity target, View source) {
        this.mTarget = target;

        target.mToolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mMvLoad = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mv_load, "field 'mMvLoad'", MultipleStatusView.class);
        target.mTvApplyNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_apply_num, "field 'mTvApplyNum'", TextView.class);
        target.mTvLimitNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_limit_num, "field 'mTvLimitNum'", TextView.class);
        target.mRv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);

    }

    /**
     * Only the activity reference is dropped; the view fields set on the activity stay assigned. A
     * second call throws because mTarget is already null.
     */
    public void unbind(){
        EditFloorActivity target = this.mTarget;
        if (target == null) {
            throw new IllegalStateException("unbind1");
        }
        this.mTarget = null;
    }
}
