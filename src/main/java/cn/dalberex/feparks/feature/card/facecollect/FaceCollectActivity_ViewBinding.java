/*
 * Binds the activity's layout views into its fields and sends clicks on the modify and re-select
 * buttons to its onViewClick method. The constructor must run after the layout is set on source;
 * unbind undoes every assignment and listener.
 */
package cn.dalberex.feparks.feature.card.facecollect;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

public class FaceCollectActivity_ViewBinding implements Unbinder {
    private FaceCollectActivity target;

    /**
     * Button views are kept here so unbind can still detach their listeners after the target's
     * fields are cleared.
     */
    private View modifyButtonView;
    private View reSelectButtonView;

    public FaceCollectActivity_ViewBinding(FaceCollectActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the string names the field in
        // that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mMvLoad = Utils.findRequiredViewAsType(source, R.id.mv_load, "field 'mMvLoad'", MultipleStatusView.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        target.mIvHeadEmpty = Utils.findRequiredViewAsType(source, R.id.iv_head_empty, "field 'mIvHeadEmpty'", ImageView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        // The message mentions both field and method because this one view feeds both the field
        // and the click handler.
        View mBtnModify = Utils.findRequiredView(source, R.id.btn_modify, "field 'mBtnModify' and method 'onViewClick'");
        target.mBtnModify = Utils.castView(mBtnModify, R.id.btn_modify, "field 'mBtnModify'", Button.class);
        modifyButtonView = mBtnModify;
        // The debouncing listener drops quick repeated clicks before calling doClick.
        mBtnModify.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Both buttons share this handler, so onViewClick must tell them apart by the view
                // it receives.
                target.onViewClick(view);
            }
        });
        View mBtnReSelect = Utils.findRequiredView(source, R.id.btn_re_select, "field 'mBtnReSelect' and method 'onViewClick'");
        target.mBtnReSelect = Utils.castView(mBtnReSelect, R.id.btn_re_select, "field 'mBtnReSelect'", Button.class);
        reSelectButtonView = mBtnReSelect;
        mBtnReSelect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        FaceCollectActivity target = this.target;
        // A second unbind call returns here because the target was already cleared.
        if (target == null) {
            return;
        }
        this.target = null;

        target.mToolbar = null;
        target.mMvLoad = null;
        target.mIvHead = null;
        target.mIvHeadEmpty = null;
        target.mTvTip = null;
        target.mBtnModify = null;
        target.mBtnReSelect = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // captured target.
        modifyButtonView.setOnClickListener(null);
        modifyButtonView = null;
        reSelectButtonView.setOnClickListener(null);
        reSelectButtonView = null;
    }
}
