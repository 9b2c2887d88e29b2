// Stand-in for PictureSelector 2.6 (not served by any registry here): only the members FE Parks calls.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PictureFileUtils {

    /**
     * The app's directory where the selector keeps the pictures (or videos) it copies and compresses: the app's
     * external Pictures (Movies) directory, else a directory in its cache.
     */
    public static File getDiskCacheDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getCacheDir(), type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Deletes the files the selector left in the app's Pictures, Movies and Music directories. */
    public static void deleteAllCacheDirFile(Context context) {
        for (String type : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_MUSIC}) {
            File dir = context.getExternalFilesDir(type);
            File fallback = new File(context.getCacheDir(), type);
            for (File d : new File[]{dir, fallback}) {
                File[] files = d == null ? null : d.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isFile()) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }
}
