package cn.dalberex.feparks;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import cn.dalberex.feparks.location.track.TrackService;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.utils.AppPrefs;
import cn.dalberex.feparks.utils.CrashReporter;
import cn.dalberex.feparks.utils.SpHelper;
import cn.dalberex.feparks.utils.SystemUtil;
import cn.jpush.android.api.JPushInterface;

import com.iflytek.cloud.SpeechUtility;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.umcrash.UMCrash;

/**
 * Process-wide setup of the refresh defaults and the SDKs.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate. getInstance and getVersionName see null before that.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    static {
        // Registered at class load, so every SmartRefreshLayout created later gets these header
        // and footer defaults.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.color_status_bar, android.R.color.black);//全局设置主题颜色
            return new ClassicsHeader(context);
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            ClassicsFooter footer = new ClassicsFooter(context);
            footer.setDrawableSize(20f);
            return footer;
        });
    }


    public static String getVersionName() {
        return SystemUtil.getVersionName(instance);
    }

    /**
     * Tags crash reports with "name contact enterprise", for example "Li 13800000000 Acme". The
     * contact falls back to emp_no when phone is empty. The tag is fixed at startup.
     */
    private void reportUserInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append(UserSession.getInstance().getCurrentUser().getTrue_name());
        sb.append(" ");
        sb.append(!TextUtils.isEmpty(UserSession.getInstance().getCurrentUser().getPhone()) ? UserSession.getInstance().getCurrentUser().getPhone() : UserSession.getInstance().getCurrentUser().getEmp_no());
        sb.append(" ");
        sb.append(UserSession.getInstance().getCurrentUser().getEnterpriseName());
        CrashReporter.initCrashReporter(this, sb.toString());
    }


    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        String id = JPushInterface.getRegistrationID(instance);
        // The registration ID can still be empty right after init; only a non-empty one is stored.
        if (!TextUtils.isEmpty(id)) {
            AppPrefs.setRegisterId(id);
        }
    }

    private void initX5() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                Log.d("app", " onViewInitFinished is " + isX5Core);
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void initUmeng() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        UMCrash.setDebug(SystemUtil.isDebuggable(instance));
        // Uncaught exceptions are collected only in non-debuggable builds.
        MobclickAgent.setCatchUncaughtExceptions(!SystemUtil.isDebuggable(instance));
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setWXFileProvider("cn.dalberex.feparks.fileProvider");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("cn.dalberex.feparks.fileProvider");
    }


    private void setWebViewDataSuffix() {
        // From Android P, processes of one app cannot share a WebView data directory, so each
        // non-main process gets a suffix named after itself. This must run before any WebView is
        // used in the process, hence its early place in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!TextUtils.equals(SystemUtil.getPackageName(instance), processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Returns null for a null context or when no running process matches this pid.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because the setup calls below read instance.
        instance = this;
        //9.0上的需要加这个
        setWebViewDataSuffix();
        SpHelper.init(instance, "config");
        initUmeng();
        initJPush();
        SpeechUtility.createUtility(instance, getString(R.string.iflytek_app_id));
        reportUserInfo();
        initX5();
        // Initialised once per process; MainActivity reports start and stop and releases it.
        TrackService.getInstance().init(instance);
    }
}
