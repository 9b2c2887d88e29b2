/*
 * Binds MetroCardActivity's views and click handlers from a root view, and undoes both in unbind.
 * The constructor looks up each view by id and assigns it to an activity field. It also wires
 * three clickable views to onViewClicked and keeps references to them so unbind can remove the
 * listeners. unbind may run only once, since it clears the target first.
 */
package cn.dalberex.feparks.feature.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

public class MetroCardActivity_ViewBinding implements Unbinder {
    private MetroCardActivity target;

    /**
     * Kept only so unbind can detach the click listeners; the payment guide and face collect views
     * have no activity field.
     */
    private View viewQrCode;
    private View viewPaymentGuide;
    private View viewFaceCollect;

    public MetroCardActivity_ViewBinding(final MetroCardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when source lacks the id or the view has the wrong type,
        // and uses the quoted description in its message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mMvLoad = Utils.findRequiredViewAsType(source, R.id.mv_load, "field 'mMvLoad'", MultipleStatusView.class);
        target.mTvMetroCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_metro_card_info, "field 'mTvMetroCardInfo'", TextView.class);
        // The QR code view is both a field and a click source, so it is found once and then cast,
        // not looked up twice.
        view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'mIvQrCode' and method 'onViewClicked'");
        target.mIvQrCode = Utils.castView(view, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
        viewQrCode = view;
        // DebouncingOnClickListener drops clicks that come too soon after another, so rapid taps
        // reach onViewClicked once. All three views share that handler, which receives the clicked
        // view as its argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvPayState = Utils.findRequiredViewAsType(source, R.id.tv_pay_state, "field 'mTvPayState'", TextView.class);
        target.mTvFaceState = Utils.findRequiredViewAsType(source, R.id.tv_face_state, "field 'mTvFaceState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_payment_guide, "method 'onViewClicked'");
        viewPaymentGuide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_face_collect, "method 'onViewClicked'");
        viewFaceCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MetroCardActivity target = this.target;
        // target is nulled right after this check, so a second unbind call reaches this throw
        // instead of touching the already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mMvLoad = null;
        target.mTvMetroCardInfo = null;
        target.mIvQrCode = null;
        target.mTvPayState = null;
        target.mTvFaceState = null;

        viewQrCode.setOnClickListener(null);
        viewQrCode = null;
        viewPaymentGuide.setOnClickListener(null);
        viewPaymentGuide = null;
        viewFaceCollect.setOnClickListener(null);
        viewFaceCollect = null;
    }
}
