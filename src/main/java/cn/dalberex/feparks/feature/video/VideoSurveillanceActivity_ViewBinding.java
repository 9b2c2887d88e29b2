/*
 * Connects the views of a VideoSurveillanceActivity layout to that activity's fields, and
 * disconnects them again, through Butter Knife's Unbinder contract. The constructor fills fields
 * on target by looking up ids inside source. unbind() clears those same fields. Every field set in
 * the constructor has a matching null assignment in unbind(), so the two lists must be changed
 * together.
 */
package cn.dalberex.feparks.feature.video;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.videogo.widget.CheckTextButton;

public class VideoSurveillanceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbinding. unbind() sets it to null, which marks this
   * binding as spent.
   */
  private VideoSurveillanceActivity target;

  /**
   * Each lookup searches source for the id and casts the view to the given class. The quoted
   * string names the field in the error that Butter Knife throws if the view is missing or has
   * another type, so any mismatch between the layout and these fields fails here, before the
   * activity uses the view.
   */
  public VideoSurveillanceActivity_ViewBinding(VideoSurveillanceActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mMvLoad = Utils.findRequiredViewAsType(source, R.id.mv_load, "field 'mMvLoad'", MultipleStatusView.class);
    target.mPlayerAreaRl = Utils.findRequiredViewAsType(source, R.id.player_area_rl, "field 'mPlayerAreaRl'", RelativeLayout.class);
    // The surface view's id is R.id.sv, not an id spelled after the field, so a layout change must
    // keep that id.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mSurfaceView'", SurfaceView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mPlayerPlayLargeBtn = Utils.findRequiredViewAsType(source, R.id.player_play_large_btn, "field 'mPlayerPlayLargeBtn'", RelativeLayout.class);
    target.mPlayerSoundBtn = Utils.findRequiredViewAsType(source, R.id.player_sound_btn, "field 'mPlayerSoundBtn'", ImageView.class);
    target.mPlayerStopBtn = Utils.findRequiredViewAsType(source, R.id.player_stop_btn, "field 'mPlayerStopBtn'", ImageView.class);
    target.mPlayerControlLl = Utils.findRequiredViewAsType(source, R.id.player_control_ll, "field 'mPlayerControlLl'", LinearLayout.class);
    // The full-screen control is the video library's CheckTextButton, so the layout must declare
    // that class for this cast to succeed.
    target.mPlayerFullScreenBtn = Utils.findRequiredViewAsType(source, R.id.player_fullscreen_btn, "field 'mPlayerFullScreenBtn'", CheckTextButton.class);
    target.mPlayerControlLlTop = Utils.findRequiredViewAsType(source, R.id.player_control_ll_top, "field 'mPlayerControlLlTop'", LinearLayout.class);
    target.mIvVideoBack = Utils.findRequiredViewAsType(source, R.id.iv_video_back, "field 'mIvVideoBack'", ImageView.class);
    // This id uses the same spelling as the field, unlike the snake_case ids above.
    target.mTvDeviceId = Utils.findRequiredViewAsType(source, R.id.mTvDeviceId, "field 'mTvDeviceId'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing this.target before the field resets means a second call sees
    // null and throws, instead of clearing twice.
    VideoSurveillanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field leaves the activity holding no reference to these views after
    // unbind.
    target.mToolbar = null;
    target.mMvLoad = null;
    target.mPlayerAreaRl = null;
    target.mSurfaceView = null;
    target.mProgressBar = null;
    target.mRefresh = null;
    target.mRv = null;
    target.mPlayerPlayLargeBtn = null;
    target.mPlayerSoundBtn = null;
    target.mPlayerStopBtn = null;
    target.mPlayerControlLl = null;
    target.mPlayerFullScreenBtn = null;
    target.mPlayerControlLlTop = null;
    target.mIvVideoBack = null;
    target.mTvDeviceId = null;
  }
}
