/*
 * Scroller that runs its scrolls over a stored duration, 250 ms unless setDuration changes it.
 */
package cn.dalberex.feparks.utils;

import android.content.Context;
import android.widget.Scroller;

public class XScroller extends Scroller {
    private boolean instantScroll = false;
    private int duration = 250;

    public XScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The passed duration is replaced by the stored one; with instantScroll set, the scroll is
     * immediate and the stored duration drops to 0.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        if (instantScroll) {
            super.startScroll(startX, startY, dx, dy, 0);
            this.duration = 0;
        } else {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
