// Stand-in for Android-PickerView 4.1 (not served by any registry here): only the members FE Parks calls.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

import cn.dalberex.feparks.R;

/** A one-wheel options picker; confirm hands the picked index to the OnOptionsSelectListener. */
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {

    private final WheelView wvOption1;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        View root = initViews(R.layout.stub_pickerview_options, this);
        wvOption1 = root.findViewById(R.id.options1);
        wvOption1.setCyclic(false);
        wvOption1.setLineSpacingMultiplier(pickerOptions.lineSpacingMultiplier);
        root.findViewById(R.id.options2).setVisibility(View.GONE);
        root.findViewById(R.id.options3).setVisibility(View.GONE);
    }

    public void setPicker(List<T> optionsItems) {
        wvOption1.setAdapter(new ArrayWheelAdapter<>(optionsItems));
        wvOption1.setCurrentItem(mPickerOptions.option1);
    }

    public void setSelectOptions(int option1) {
        mPickerOptions.option1 = option1;
        wvOption1.setCurrentItem(option1);
    }

    @Override
    public void onClick(View v) {
        if (TAG_SUBMIT.equals(v.getTag())) {
            returnData();
        }
        dismiss();
    }

    /** Hands the current selection to the listener, as the confirm button does. */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(), 0, 0, contentContainer.findViewById(R.id.btnSubmit));
        }
    }
}
