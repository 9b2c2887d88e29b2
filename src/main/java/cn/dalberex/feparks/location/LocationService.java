/*
 * Process-wide singleton that holds a context and a started flag. init must run before start,
 * because start does nothing until a context is set. init keeps the application context, so the
 * singleton does not hold on to an Activity.
 */
package cn.dalberex.feparks.location;

import android.content.Context;

/**
 * 定位服务（首页 onPostCreate 时初始化并开始）。定位 SDK 未接入，这里只记录状态
 */
public class LocationService {

    private static volatile LocationService instance;

    private Context context;

    private boolean started;

    private LocationService() {
    }

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully built instance.
     */
    public static LocationService getInstance() {
        if (instance == null) {
            synchronized (LocationService.class) {
                if (instance == null) {
                    instance = new LocationService();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // A null context throws NullPointerException here.
        this.context = context.getApplicationContext();
    }

    public void start() {
        if (context == null) {
            return;
        }
        started = true;
    }
}
