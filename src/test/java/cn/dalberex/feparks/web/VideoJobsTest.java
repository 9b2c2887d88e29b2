/*
 * Drives the camera list screen that home tile 532 opens, under Robolectric, and reads all of its
 * state back from views. Each test logs in, opens the tile and keeps the resulting activity in
 * video, which rows, device, checked, playing and stopped all read, so a test has to open the
 * screen before it calls any of them. rows and device force measure and layout passes on the outer
 * and inner RecyclerViews, because no view holders exist until layout has run. Server traffic is
 * checked through per-path call lists, and some tests edit the hik fixture in place before opening
 * so that the screen sees different stores or tokens.
 */
package cn.dalberex.feparks.web;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.video.HikTokenStore;
import cn.dalberex.feparks.feature.video.VideoSurveillanceActivity;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs V1-V2: the camera list and playing a camera, from the home tile "视频监控" (serverCode 532). */
public class VideoJobsTest extends WebScreens {

    /**
     * Set by openVideo, or directly by tests that open the tile themselves; every view helper
     * below reads through it.
     */
    private VideoSurveillanceActivity video;

    private VideoSurveillanceActivity openVideo() {
        loginAs("zhangsan");
        video = openTile("532", "", VideoSurveillanceActivity.class);
        // The screen counts as ready only when both store rows are bound and a camera is playing,
        // so assertions made after openVideo do not race the store request or the first automatic
        // play.
        waitFor(() -> rows().getAdapter().getItemCount() == 2 && playing());
        return video;
    }

    private RecyclerView rows() {
        RecyclerView rv = video.findViewById(R.id.rv);
        // Without a measure and layout pass the RecyclerView creates no holders and
        // findViewHolderForAdapterPosition returns null; AT_MOST lets the list take only the
        // height its rows need, up to 1920.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** The device cell of a store row (as laid out on screen). */
    private View device(int store, int pos) {
        // rows() lays out the store row first, otherwise its holder would be null and this line
        // would throw. The inner device list then gets its own 1080 by 400 pass so that its cells
        // exist too.
        RecyclerView inner = rows().findViewHolderForAdapterPosition(store).itemView.findViewById(R.id.rv_video_list);
        inner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        inner.layout(0, 0, 1080, 400);
        return inner.findViewHolderForAdapterPosition(pos).itemView;
    }

    private boolean checked(int store, int pos) {
        // A device cell counts as selected when its selector image is visible, which lets the
        // tests show that only one camera is marked at a time.
        return device(store, pos).findViewById(R.id.image_selector).getVisibility() == View.VISIBLE;
    }

    private boolean playing() {
        // All three checks are needed: the spinner gone, the large play button gone and a device
        // id shown. Any one of them alone can hold while a stream is still starting.
        return video.findViewById(R.id.progress_bar).getVisibility() == View.GONE
                && video.findViewById(R.id.player_play_large_btn).getVisibility() == View.GONE
                && !text(video, R.id.mTvDeviceId).isEmpty();
    }

    private boolean stopped() {
        // Stopped is read only from the large play button, which the player shows after a stop or
        // a failed play.
        return video.findViewById(R.id.player_play_large_btn).getVisibility() == View.VISIBLE;
    }

    @Test
    public void v1_cameraListOfTheStores() {
        openVideo();
        assertEquals("视频监控", text(video, R.id.tv_title_toolbar));
        // The camera cloud token fetched while the screen starts is kept in HikTokenStore, so it
        // can be read as soon as the screen is open.
        assertEquals("hik-at-0123456789", HikTokenStore.getToken());
        assertEquals("A座大堂", text(rows().findViewHolderForAdapterPosition(0).itemView, R.id.tv_complainant_name));
        assertEquals("地下车库", text(rows().findViewHolderForAdapterPosition(1).itemView, R.id.tv_complainant_name));
        assertEquals("大堂电梯厅", text(device(0, 1), R.id.tv_name));
        // On open, the first camera of the first store is selected and played on its own, which is
        // why DS-2CD is the device shown.
        assertTrue(checked(0, 0));
        assertFalse(checked(0, 1) || checked(1, 0));
        assertEquals("DS-2CD", text(video, R.id.mTvDeviceId));
        // Exactly one store list request so far; the refresh below has to add a second one and
        // leave the refresh indicator stopped.
        assertEquals(1, server.calls("/hik/getStoreList").size());
        // pull to refresh reloads the stores
        SmartRefreshLayout refresh = video.findViewById(R.id.refresh);
        assertTrue(refresh.autoRefresh());
        waitFor(() -> server.calls("/hik/getStoreList").size() == 2 && !refresh.isRefreshing());
    }

    @Test
    public void v2_playAnotherCameraStopSoundAndFullScreen() {
        openVideo();
        // Tapping the first camera of store 1 switches playback; the wait checks the new device id
        // and that playing() holds again.
        device(1, 0).performClick();
        waitFor(() -> "DS-2DE".equals(text(video, R.id.mTvDeviceId)) && playing());
        assertTrue(checked(1, 0));
        assertFalse(checked(0, 0));
        // stop and play, sound on
        click(video, R.id.player_stop_btn);
        waitFor(this::stopped);
        click(video, R.id.player_play_large_btn);
        waitFor(this::playing);
        ImageView sound = video.findViewById(R.id.player_sound_btn);
        click(video, R.id.player_sound_btn);
        // The sound button shows its state through its background resource, which is the sound-off
        // drawable after one tap.
        assertEquals(R.drawable.ic_player_sound_off, shadowOf(sound.getBackground()).getCreatedFromResId());
        // tapping the picture toggles the control bars
        View bar = video.findViewById(R.id.player_control_ll);
        // The bar's visibility is read before the tap, so the check holds whichever state the bar
        // started in.
        int shown = bar.getVisibility();
        click(video, R.id.sv);
        assertEquals(shown == View.VISIBLE ? View.GONE : View.VISIBLE, bar.getVisibility());
        // landscape: full screen; back returns to portrait
        Configuration land = new Configuration(video.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The live resources' orientation is set as well as the copy passed in, so code that reads
        // either one sees landscape.
        video.getResources().getConfiguration().orientation = Configuration.ORIENTATION_LANDSCAPE;
        video.onConfigurationChanged(land);
        assertEquals(View.GONE, video.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_video_back).getVisibility());
        // In landscape, back asks for portrait and leaves the activity running instead of
        // finishing it.
        video.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        assertFalse(video.isFinishing());
    }

    @Test
    public void storesWithNoCamerasArePassedOver() {
        // A store with no device list is put in front of the fixture's stores before the screen
        // opens. The screen then shows three rows, but it selects the first camera of store 1 and
        // never anything at store 0.
        JsonObject hik = server.store().json().getAsJsonObject("hik");
        JsonArray stores = new JsonArray();
        JsonObject gate = new JsonObject();
        gate.addProperty("storeId", "st-0");
        gate.addProperty("storeName", "东门");
        stores.add(gate);
        stores.addAll(hik.getAsJsonArray("stores"));
        hik.add("stores", stores);
        loginAs("zhangsan");
        video = openTile("532", "", VideoSurveillanceActivity.class);
        waitFor(() -> rows().getAdapter().getItemCount() == 3 && playing());
        assertTrue(checked(1, 0));
        assertEquals("DS-2CD", text(video, R.id.mTvDeviceId));
        device(2, 0).performClick();
        waitFor(() -> "DS-2DE".equals(text(video, R.id.mTvDeviceId)) && playing());
        assertTrue(checked(2, 0));
        assertFalse(checked(1, 0));
    }

    @Test
    public void failureCodesOfThePlayer() {
        openVideo();
        // Earlier toasts are cleared so that toast() reports only what these plays produce.
        ShadowToast.reset();
        device(0, 1).performClick();
        // Camera 1 of store 0 fails to play: the network failure toast appears and the player goes
        // back to stopped.
        waitFor(() -> "播放失败，请检查网络..".equals(toast()) && stopped());
        // This changes the SDK's entry for device D00000003, and the click that follows ends in a
        // different failure toast from the first one.
        CloudOpenSDK.getInstance().putDevice("D00000003", 2, "OTHER", true);
        device(1, 0).performClick();
        waitFor(() -> "验证码错误".equals(toast()) && stopped());
    }

    @Test
    public void emptyPageRetryAndRefreshBeforeTheSdkIsReady() {
        JsonObject hik = server.store().json().getAsJsonObject("hik");
        // The original store array is kept so that it can be put back once the empty state has
        // been reached.
        JsonArray stores = hik.getAsJsonArray("stores");
        hik.add("stores", new JsonArray());
        loginAs("zhangsan");
        video = openTile("532", "", VideoSurveillanceActivity.class);
        MultipleStatusView status = video.findViewById(R.id.mv_load);
        waitFor(() -> status.getViewStatus() == MultipleStatusView.STATUS_EMPTY);
        hik.add("stores", stores);
        // The empty layout's first child acts as the retry target; tapping it reloads the now
        // restored store list and the view switches to content.
        status.getChildAt(0).performClick();
        waitFor(() -> status.getViewStatus() == MultipleStatusView.STATUS_CONTENT && rows().getAdapter().getItemCount() == 2);

        // no camera-cloud token: the SDK never gets ready, and a pull to refresh stops at once
        hik.addProperty("hik_token", "");
        // The local token is cleared as well as the server's, so the reopened screen has to
        // request one and gets none back.
        HikTokenStore.saveToken("");
        video = openTile("532", "", VideoSurveillanceActivity.class);
        // The count of three token requests includes those made by the first opening.
        waitFor(() -> server.calls("/hik/getHikToken").size() == 3);
        idle();
        SmartRefreshLayout refresh = video.findViewById(R.id.refresh);
        refresh.autoRefresh();
        idle();
        // With the SDK never ready, the refresh stops at once, so after a single idle pass it is
        // no longer refreshing.
        assertFalse(refresh.isRefreshing());
    }
}
