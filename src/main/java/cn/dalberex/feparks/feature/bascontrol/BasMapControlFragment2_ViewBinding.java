/*
 * Wires the views of a BasMapControlFragment2 layout into that fragment's fields and routes taps
 * on ten views to its single onViewClicks handler. The constructor looks up each id in source,
 * casts it to the field type and stores it on the target. Views that also take clicks get a
 * debounced listener and are kept in the view-prefixed fields. unbind later clears those ten
 * listeners and drops the references, so it must follow the constructor and run only once. The
 * target's own fields are left set.
 */
package cn.dalberex.feparks.feature.bascontrol;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.webview.utils.WebProgress;
import cn.dalberex.feparks.feature.webview.utils.X5WebView;
import cn.dalberex.feparks.view.CustomViewPager;
import cn.dalberex.feparks.view.loading.MultipleStatusView;
import cn.dalberex.feparks.view.shadow.ShadowLayout;
import cn.dalberex.feparks.view.slidinguppanel.SlidingUpPanelLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BasMapControlFragment2_ViewBinding implements Unbinder {
  /**
   * Each view-prefixed field keeps one clickable view so unbind can remove the listener set on it;
   * none is read anywhere else in this class.
   */
  private View view2131297020;

  private View view2131296405;

  private View view2131296404;

  private View view2131296406;

  private View view2131296407;

  private View view2131297096;

  private View view2131297097;

  private View view2131297095;

  private View view2131296645;

  private View view2131296660;

  public BasMapControlFragment2_ViewBinding(final BasMapControlFragment2 target, View source) {
    // Reused as scratch for each clickable view: looked up untyped, cast into the target field,
    // stored, then given its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view is not of the given class; the quoted text names the field in that message.
    target.mTableMode = Utils.findRequiredViewAsType(source, R.id.tab_mode, "field 'mTableMode'", CommonTabLayout.class);
    target.mMvLoad = Utils.findRequiredViewAsType(source, R.id.mv_load, "field 'mMvLoad'", MultipleStatusView.class);
    target.mLlModeContain = Utils.findRequiredViewAsType(source, R.id.ll_mode_contain, "field 'mLlModeContain'", LinearLayout.class);
    // Clickable views take two steps, findRequiredView then castView, so the same untyped View can
    // be both stored for unbind and cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_select_area, "field 'mTvSelectArea' and method 'onViewClicks'");
    target.mTvSelectArea = Utils.castView(view, R.id.tv_select_area, "field 'mTvSelectArea'", TextView.class);
    view2131297020 = view;
    // DebouncingOnClickListener filters rapid repeat taps before doClick; every listener here
    // forwards the tapped view, so onViewClicks gets that view as its only clue to which control
    // fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicks(v);
      }
    });
    target.mFlTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'mFlTitle'", FrameLayout.class);
    // X5WebView and WebProgress are project view classes, so the views at web_view and progressBar
    // must be exactly those types or the cast check fails.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", X5WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", WebProgress.class);
    target.mCardVoice = Utils.findRequiredViewAsType(source, R.id.card_voice, "field 'mCardVoice'", ShadowLayout.class);
    // The four card_go views are ShadowLayout cards that share the same handler.
    view = Utils.findRequiredView(source, R.id.card_go_floor, "field 'mCardGoFloor' and method 'onViewClicks'");
    target.mCardGoFloor = Utils.castView(view, R.id.card_go_floor, "field 'mCardGoFloor'", ShadowLayout.class);
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_go_area, "field 'mCardGoArea' and method 'onViewClicks'");
    target.mCardGoArea = Utils.castView(view, R.id.card_go_area, "field 'mCardGoArea'", ShadowLayout.class);
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_go_list, "field 'mCardGoList' and method 'onViewClicks'");
    target.mCardGoList = Utils.castView(view, R.id.card_go_list, "field 'mCardGoList'", ShadowLayout.class);
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_go_map, "field 'mCardGoMap' and method 'onViewClicks'");
    target.mCardGoMap = Utils.castView(view, R.id.card_go_map, "field 'mCardGoMap'", ShadowLayout.class);
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicks(v);
      }
    });
    target.mSlidingUpPanel = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mSlidingUpPanel'", SlidingUpPanelLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", CustomViewPager.class);
    target.mLlControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'mLlControl'", LinearLayout.class);
    // The all-on, all-pause and all-off texts feed the same handler as the cards, so onViewClicks
    // tells them apart only by id.
    view = Utils.findRequiredView(source, R.id.tv_all_on, "field 'mTvAllOn' and method 'onViewClicks'");
    target.mTvAllOn = Utils.castView(view, R.id.tv_all_on, "field 'mTvAllOn'", TextView.class);
    view2131297096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_pause, "field 'mTvAllPause' and method 'onViewClicks'");
    target.mTvAllPause = Utils.castView(view, R.id.tv_all_pause, "field 'mTvAllPause'", TextView.class);
    view2131297097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_off, "field 'mTvAllOff' and method 'onViewClicks'");
    target.mTvAllOff = Utils.castView(view, R.id.tv_all_off, "field 'mTvAllOff'", TextView.class);
    view2131297095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicks(v);
      }
    });
    // view_pause is stored as a plain View with no cast, so any view class at that id satisfies
    // the binding.
    target.mViewPause = Utils.findRequiredView(source, R.id.view_pause, "field 'mViewPause'");
    target.mRefreshMode = Utils.findRequiredViewAsType(source, R.id.refresh_mode, "field 'mRefreshMode'", SmartRefreshLayout.class);
    target.mMvLoadMode = Utils.findRequiredViewAsType(source, R.id.mv_load_mode, "field 'mMvLoadMode'", MultipleStatusView.class);
    target.mRvMode = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRvMode'", RecyclerView.class);
    target.mIvEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    // iv_scan and iv_toilet have no target field: only their listeners are bound, and the
    // view-prefixed field is the sole reference kept.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicks'");
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toilet, "method 'onViewClicks'");
    view2131296660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Each listener is cleared before its field is nulled, since the field is the only handle to
    // that view; a second call finds the fields null and throws NullPointerException.
    view2131297020.setOnClickListener(null);
    view2131297020 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131296404.setOnClickListener(null);
    view2131296404 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131297096.setOnClickListener(null);
    view2131297096 = null;
    view2131297097.setOnClickListener(null);
    view2131297097 = null;
    view2131297095.setOnClickListener(null);
    view2131297095 = null;
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    // The target's bound fields such as mWebView are not cleared here and keep their views after
    // unbind.
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
  }
}
