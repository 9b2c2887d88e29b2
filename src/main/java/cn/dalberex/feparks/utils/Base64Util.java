/*
 * Reads the full contents of a file and returns them as a Base64 string. Android's DEFAULT flag is
 * used, which wraps the output in line breaks.
 */
package cn.dalberex.feparks.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Base64Util {

   /**
    * 将文件转成base64 字符串
    *
    * @param file
    * @return Base64
    */

public static String encodeFileToBase64(File file) {
        FileInputStream fis = null;
        byte[] bytes = null;
        try {
            fis = new FileInputStream(file);
            // The buffer is sized from available() and filled by one read call, so the result is
            // only as complete as that single read.
            bytes = new byte[fis.available()];
            fis.read(bytes);
        } catch (IOException e) {
            // If the stream cannot be opened, bytes stays null and the method returns null rather
            // than throwing.
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whether or not the read succeeded.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    return bytes == null ? null : Base64.encodeToString(bytes, Base64.DEFAULT);
  }

}
