/*
 * Assigns MemberEditActivity's count label and list to their layout views and routes confirm taps
 * to onViewClick; unbind undoes all of it.
 */
package cn.dalberex.feparks.feature.member;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;

public class MemberEditActivity_ViewBinding implements Unbinder {
  private MemberEditActivity target;

  private View viewConfirm;

  public MemberEditActivity_ViewBinding(final MemberEditActivity target, View source) {
    this.target = target;

    View view;
    target.mSelectedNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mSelectedNum'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // tv_confirm has no field of its own; the view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClick'");
    viewConfirm = view;
    // Debounced, so a click arriving before the previous one is cleared is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberEditActivity target = this.target;
    // Calling unbind twice throws; otherwise the activity's view fields are nulled and the confirm
    // listener is detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectedNum = null;
    target.mRv = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
