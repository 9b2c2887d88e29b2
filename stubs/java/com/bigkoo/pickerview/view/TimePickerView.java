// Stand-in for Android-PickerView 4.1 (not served by any registry here): only the members FE Parks calls.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import cn.dalberex.feparks.R;

/** A date/time picker; confirm hands the picked Date to the OnTimeSelectListener. */
public class TimePickerView extends BasePickerView implements View.OnClickListener {

    private final WheelTime wheelTime;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        View root = initViews(R.layout.stub_pickerview_time, this);
        wheelTime = new WheelTime(root.findViewById(R.id.year), root.findViewById(R.id.month),
                root.findViewById(R.id.day), root.findViewById(R.id.hour), root.findViewById(R.id.min),
                root.findViewById(R.id.second), pickerOptions.type);
        wheelTime.setLineSpacingMultiplier(pickerOptions.lineSpacingMultiplier);
        wheelTime.setRangDate(pickerOptions.startDate, pickerOptions.endDate);
        setTime();
    }

    /** The date shown when the picker opens. */
    public void setDate(Calendar date) {
        mPickerOptions.date = date;
        setTime();
    }

    private void setTime() {
        Calendar calendar = mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance();
        wheelTime.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    @Override
    public void onClick(View v) {
        if (TAG_SUBMIT.equals(v.getTag())) {
            returnData();
        }
        dismiss();
    }

    /** Hands the shown date to the listener, as the confirm button does. */
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            try {
                Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
                mPickerOptions.timeSelectListener.onTimeSelect(date, contentContainer.findViewById(R.id.btnSubmit));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
