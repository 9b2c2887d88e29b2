// Stand-in for the EZVIZ / videogo widget (com.videogo.widget.CheckTextButton) (it ships with the camera cloud SDK, which is not served): only the members FE Parks calls.
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/** A checkable text button (the full-screen toggle of the player); setChecked/isChecked come from CompoundButton. */
public class CheckTextButton extends CompoundButton {

    public CheckTextButton(Context context) {
        this(context, null);
    }

    public CheckTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
