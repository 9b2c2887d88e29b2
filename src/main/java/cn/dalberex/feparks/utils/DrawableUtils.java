/*
 * Resets a drawable to its default look by giving it an empty state set, which clears pressed and
 * similar states; a null drawable is ignored.
 */
package cn.dalberex.feparks.utils;

import android.graphics.drawable.Drawable;

public class DrawableUtils {

    private static final int[] EMPTY_STATE = new int[]{};

    /**
     * 清除 drawable 的状态（拖拽时的 pressed 等）
     */
    public static void resetDrawableState(Drawable drawable) {
        if (drawable != null) {
            drawable.setState(EMPTY_STATE);
        }
    }
}
