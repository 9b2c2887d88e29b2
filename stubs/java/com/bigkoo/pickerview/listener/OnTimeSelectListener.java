// Stand-in for Android-PickerView 4.1 (not served by any registry here): only the members FE Parks calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
