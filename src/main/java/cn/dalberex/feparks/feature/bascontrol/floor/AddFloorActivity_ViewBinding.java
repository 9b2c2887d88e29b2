/*
 * Binds AddFloorActivity's toolbar, tab layout, two floor text views and confirm button from the
 * given root view. Clicks on the two floor texts, the confirm button and the swap icon are all
 * routed to the activity's single onViewClick. The constructor looks up each view by id. Those
 * four clickable views are kept in fields so that unbind can detach their listeners later. unbind
 * may be called once per binding.
 */
package cn.dalberex.feparks.feature.bascontrol.floor;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.CustomToolbar;

import com.flyco.tablayout.SegmentTabLayout;

public class AddFloorActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity until unbind; a null value marks this binding as already released.
     */
    private AddFloorActivity mTarget;

    /**
     * These view fields exist only so that unbind can clear the click listeners attached in the
     * constructor.
     */
    private View mStartFloorView;
    private View mEndFloorView;
    private View mSureView;
    private View mSwapView;

    public AddFloorActivity_ViewBinding(AddFloorActivity target, View source) {
        this.mTarget = target;

        target.mToolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mTabArea = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tab_area, "field 'mTabArea'", SegmentTabLayout.class);
        View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_start_floor, "field 'mTvStartFloor' and method 'onViewClick'");
        target.mTvStartFloor = butterknife.internal.Utils.castView(view, R.id.tv_start_floor, "field 'mTvStartFloor'", TextView.class);
        mStartFloorView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_end_floor, "field 'mTvEndFloor' and method 'onViewClick'");
        target.mTvEndFloor = butterknife.internal.Utils.castView(view, R.id.tv_end_floor, "field 'mTvEndFloor'", TextView.class);
        mEndFloorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onViewClick'");
        target.mBtnSure = butterknife.internal.Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", Button.class);
        mSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        // The swap icon has no field on the activity. It is looked up only to attach the click
        // handler, which is why its description names just the method.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_swap, "method 'onViewClick'");
        mSwapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });


    }

    /**
     * A second call throws IllegalStateException because mTarget is already null. Otherwise it
     * drops the activity reference and removes each listener, so these views stop calling into the
     * activity.
     */
    @Override
    public void unbind(){
        AddFloorActivity target = this.mTarget;
        if (target == null) {
            throw new IllegalStateException("unbind1");
        }
        this.mTarget = null;

        View view = this.mStartFloorView;
        mStartFloorView = null;
        view.setOnClickListener(null);

        view = this.mEndFloorView;
        mEndFloorView = null;
        view.setOnClickListener(null);

        view = this.mSureView;
        mSureView = null;
        view.setOnClickListener(null);

        view = this.mSwapView;
        mSwapView = null;
        view.setOnClickListener(null);

    }
}
