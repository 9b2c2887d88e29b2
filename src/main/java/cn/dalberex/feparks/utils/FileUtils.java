/*
 * Resolves the app's private files directory, preferring external storage, and lists the plain
 * files directly inside a directory.
 */
package cn.dalberex.feparks.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /**
     * 应用的文件根目录：优先外部存储的私有目录
     */
    public static File getRootDir(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // files directory is then used instead.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir;
    }

    /**
     * 目录下的文件（不含子目录）
     */
    public static List<File> listFiles(File dir) {
        List<File> result = new ArrayList<>();
        // A missing path or a non-directory gives an empty list rather than null, and so does a
        // null result from listFiles. Subdirectories are skipped, not descended into.
        if (dir == null || !dir.isDirectory()) {
            return result;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    result.add(file);
                }
            }
        }
        return result;
    }
}
