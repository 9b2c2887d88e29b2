// Stand-in for JPush (cn.jpush.android.api.JPushInterface) (a push service that is not rebuilt): only the members FE Parks calls.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static boolean debugMode;
    private static boolean initialized;
    /** Handed out by the push server once this device registers; no push server is served, so it stays "". */
    private static String registrationId = "";

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
        if (debugMode) {
            Log.d(TAG, "init: " + (context == null ? null : context.getPackageName()));
        }
    }

    public static String getRegistrationID(Context context) {
        return initialized ? registrationId : "";
    }
}
