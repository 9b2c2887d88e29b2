// Stand-in for Android-PickerView 4.1 (not served by any registry here): only the members FE Parks calls.
package com.contrarywind.interfaces;

/** An item shown by a WheelView: the wheel shows getPickerViewText() (other items show their toString()). */
public interface IPickerViewData {

    String getPickerViewText();
}
