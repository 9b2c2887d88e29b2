/*
 * Process-wide singleton that keeps an Application reference and a tracking flag. init must come
 * first, since onActivityStart sets tracking only after an Application has been given.
 * onActivityStop and release clear the flag unconditionally, so they may be called in any order,
 * even before init.
 */
package cn.dalberex.feparks.location.track;

import android.app.Application;

/**
 * 轨迹服务：应用启动时 init，首页 onStart / onStop 时开始 / 暂停采集，首页销毁时 release。
 * 轨迹 SDK 未接入，这里只记录状态
 */
public class TrackService {

    private static volatile TrackService instance;

    private Application application;

    private boolean tracking;

    private TrackService() {
    }

    /**
     * Double-checked locking; the volatile field makes the published instance visible to other
     * threads.
     */
    public static TrackService getInstance() {
        if (instance == null) {
            synchronized (TrackService.class) {
                if (instance == null) {
                    instance = new TrackService();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void onActivityStart() {
        // Before init, this call does nothing.
        if (application != null) {
            tracking = true;
        }
    }

    public void onActivityStop() {
        tracking = false;
    }

    public void release() {
        tracking = false;
    }
}
