/*
 * Binds DoorFragment's refresh layout, status view and grid to the views in source by id.
 * findRequiredViewAsType throws when a view is missing or of another type, naming the field in its
 * message, and the bound fields must not be private for these assignments to compile.
 */
package cn.dalberex.feparks.feature.bascontrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DoorFragment_ViewBinding implements Unbinder {
  public DoorFragment_ViewBinding(DoorFragment target, View source) {
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'",
        SmartRefreshLayout.class);
    target.mMvLoad = Utils.findRequiredViewAsType(source, R.id.mv_load, "field 'mMvLoad'",
        MultipleStatusView.class);
    target.mRvDoor = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRvDoor'",
        RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
