/*
 * Binds a MineFragment's list, avatar image, name and account views from a root view and routes
 * taps on the avatar to the fragment's onViewClick. The avatar view is kept in a field so that
 * unbind can remove its click listener. Unbind leaves the fragment's view fields as they were set.
 */
package cn.dalberex.feparks.feature.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.MediumBoldTextView;

public class MineFragment_ViewBinding implements Unbinder {
  private View avatarView;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    target.mRvMine = Utils.findRequiredViewAsType(source, R.id.rv_mine, "field 'mRvMine'", RecyclerView.class);

    // The avatar is fetched as a plain View first because the same instance fills the typed field
    // and also receives the click listener. The description names both uses so that an error
    // message points to either one.
    View avatarView = Utils.findRequiredView(source, R.id.file_headIcon, "field 'mIvHead' and method 'onViewClick'");
    target.mIvHead = Utils.castView(avatarView, R.id.file_headIcon, "field 'mIvHead'", ImageView.class);

    this.avatarView = avatarView;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a rapid double
    // tap calls onViewClick only once.
    avatarView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick();
      }
    });

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", MediumBoldTextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
  }

  @Override
  public void unbind() {
    // Removing the listener stops the view from keeping a reference to the fragment through the
    // click handler.
    avatarView.setOnClickListener(null);
    avatarView = null;
  }
}
