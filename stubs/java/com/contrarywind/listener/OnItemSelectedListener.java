// Stand-in for Android-PickerView 4.1 (not served by any registry here): only the members FE Parks calls.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
