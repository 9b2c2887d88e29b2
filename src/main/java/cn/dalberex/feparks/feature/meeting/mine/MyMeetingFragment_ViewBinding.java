package cn.dalberex.feparks.feature.meeting.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyMeetingFragment_ViewBinding implements Unbinder {
  public MyMeetingFragment_ViewBinding(MyMeetingFragment target, View source) {
    target.mMvLoad = Utils.findRequiredViewAsType(source, 2131296781, "field 'mMvLoad'", MultipleStatusView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, 2131296876, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, 2131296901, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
