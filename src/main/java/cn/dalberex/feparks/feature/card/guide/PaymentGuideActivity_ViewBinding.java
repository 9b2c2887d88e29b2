/*
 * Connects the payment guide screen's views to its activity. The constructor finds the toolbar and
 * stores it in the activity's mToolbar field, and it routes clicks on the QR code image through a
 * debouncing listener to the activity's onViewClick. unbind undoes both, and it can run only once
 * after construction.
 */
package cn.dalberex.feparks.feature.card.guide;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalberex.feparks.view.CustomToolbar;

import cn.dalberex.feparks.R;

/** @noinspection ALL*/
public class PaymentGuideActivity_ViewBinding implements Unbinder {

    private PaymentGuideActivity target;

    private View sourceView;

    public PaymentGuideActivity_ViewBinding(final PaymentGuideActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_qr_code, "method 'onViewClick'");
        // Kept so unbind can remove the click listener, which holds a reference to the activity.
        sourceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PaymentGuideActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;

        sourceView.setOnClickListener(null);
        sourceView = null;
    }
}
