/*
 * Finds the fragment's status view, refresh layout and recycler view by id and assigns them to its
 * fields. It keeps no reference to the fragment, and `unbind` does nothing, so those fields are
 * never nulled here.
 */
package cn.dalberex.feparks.feature.meeting.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyMeetingFragment_ViewBinding implements Unbinder {
  public MyMeetingFragment_ViewBinding(MyMeetingFragment target, View source) {
    target.mMvLoad = Utils.findRequiredViewAsType(source, R.id.mv_load, "field 'mMvLoad'", MultipleStatusView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
