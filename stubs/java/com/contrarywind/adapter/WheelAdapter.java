// Stand-in for Android-PickerView 4.1 (not served by any registry here): only the members FE Parks calls.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
