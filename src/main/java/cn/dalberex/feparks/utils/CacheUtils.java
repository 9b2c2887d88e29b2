/*
 * Sums and clears the app's internal and external cache directories. getCacheSize walks both trees
 * recursively and reports the byte total in megabytes. clearCache empties both trees but keeps the
 * two root directories.
 */
package cn.dalberex.feparks.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清理
 */
public class CacheUtils {

    /**
     * @return 形如 "0.00M"
     */
    public static String getCacheSize(Context context) {
        // getExternalCacheDir may return null when external storage is unavailable, and
        // getFolderSize counts null as 0 bytes. Example: 3,670,016 bytes / 1024 / 1024 = 3.5,
        // formatted as "3.50M"; Locale.US keeps the decimal point a dot.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return String.format(Locale.US, "%.2fM", size / 1024f / 1024f);
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Each child directory is emptied before it is deleted because File.delete fails on a
     * non-empty directory; the directory passed in is kept.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteContents(child);
                }
                child.delete();
            }
        }
    }
}
