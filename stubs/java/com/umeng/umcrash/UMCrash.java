// Stand-in for Umeng APM crash reporting (com.umeng.umcrash.UMCrash) (a crash reporting service that is not rebuilt): only the members FE Parks calls.
package com.umeng.umcrash;

public class UMCrash {

    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
