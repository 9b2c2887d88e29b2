/*
 * Sets the activity's toolbar and user-info list fields from views found under the given root, and
 * nulls them again on unbind.
 */
package cn.dalberex.feparks.feature.mine.modify;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalberex.feparks.view.CustomToolbar;

import cn.dalberex.feparks.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type; the quoted name labels the failure.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mRvUserInfo = Utils.findRequiredViewAsType(source, cn.dalberex.feparks.R.id.rv_user_info, "field 'mRvUserInfo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // After a first unbind the target is null, so repeat calls do nothing.
    if (target == null) {
      return;
    }
    this.target = null;
    target.mToolbar = null;
    target.mRvUserInfo = null;
  }
}
