/*
 * Bitmap helpers: one turns a bitmap a quarter turn into a new bitmap with width and height
 * swapped, the other decodes a Base64 string into a bitmap. Both return null instead of throwing
 * when something fails.
 */
package cn.dalberex.feparks.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Base64;

public class BitmapUtil {

    public static Bitmap rotateBitmap(Bitmap src, int degrees) {
        try {
            Matrix matrix = new Matrix();
            // The rotation is about the centre. Afterwards the matrix's translation (values[2],
            // values[5]) is replaced so that the rotated image starts at the target's origin.
            matrix.setRotate(degrees, src.getWidth() / 2f, src.getHeight() / 2f);
            float translateX = 0, translateY = 0;
            // For 90 degrees, a point (x, y) maps to (h - y, x). For a 100x50 source, the corner
            // (0, 50) lands at (0, 0), so the image fills a 50x100 target. Any other angle moves
            // the image down by the width instead.
            if (degrees == 90) {
                translateX = src.getHeight();
            } else {
                translateY = src.getWidth();
            }
            float[] values = new float[9];
            matrix.getValues(values);
            matrix.postTranslate(translateX - values[2], translateY - values[5]);
            // The target takes the source's height as its width and the source's width as its
            // height.
            Bitmap target = Bitmap.createBitmap(src.getHeight(), src.getWidth(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            Canvas canvas = new Canvas(target);
            canvas.drawBitmap(src, matrix, paint);
            return target;
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap decodeBase64Bitmap(String base64) {
        Bitmap bitmap = null;
        try {
            byte[] decode = Base64.decode(base64,Base64.DEFAULT);
            // decodeByteArray returns null for bytes it cannot decode, and a malformed Base64
            // string throws and is caught, so null means failure in both cases.
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
