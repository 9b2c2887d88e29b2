/*
 * Enforces single selection across RadioButtons anywhere in its subtree, not only among its direct
 * children. Each view added here is walked recursively, and every RadioButton found gets one
 * shared listener. When a button becomes checked, the listener unchecks all the others and records
 * that button's id in checkedId, which getCheckedRadioButtonId returns.
 */
package cn.dalberex.feparks.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组，RadioButton 可以嵌套在子布局中
 */
public class CustomRadioGroup extends LinearLayout {

    /**
     * Id of the selected button, or NO_ID when none is checked.
     */
    private int checkedId = View.NO_ID;
    /**
     * Set while this class unchecks buttons itself, so the listener ignores the callbacks that
     * those setChecked(false) calls fire.
     */
    private boolean protectFromCheckedChange = false;

    private final CompoundButton.OnCheckedChangeListener childListener = (buttonView, isChecked) -> {
        if (protectFromCheckedChange) {
            return;
        }
        if (isChecked) {
            protectFromCheckedChange = true;
            // The flag is raised around the sweep; without it, the listener would be re-entered
            // once for every button being unchecked.
            uncheckOthers(this, buttonView);
            protectFromCheckedChange = false;
            checkedId = buttonView.getId();
        } else if (buttonView.getId() == checkedId) {
            checkedId = View.NO_ID;
        }
    };

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The ViewGroup addView overloads, inflation from XML included, all route through this
        // one, so every added child is scanned. Buttons nested in a layout are found only if they
        // are already inside it when that layout is added here.
        super.addView(child, index, params);
        hookRadioButtons(child);
    }

    private void hookRadioButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                // A generated id is needed because the selection is tracked by id; buttons left at
                // NO_ID could not be told apart.
                button.setId(View.generateViewId());
            }
            // This replaces any checked-change listener set on the button earlier, and a listener
            // set on it later would replace this one and end the exclusivity.
            button.setOnCheckedChangeListener(childListener);
            // A button that arrives already checked takes the selection, so the last checked
            // button added stays selected.
            if (button.isChecked()) {
                protectFromCheckedChange = true;
                uncheckOthers(this, button);
                protectFromCheckedChange = false;
                checkedId = button.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hookRadioButtons(group.getChildAt(i));
            }
        }
    }

    private void uncheckOthers(View view, View checked) {
        if (view instanceof RadioButton) {
            if (view != checked) {
                ((RadioButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), checked);
            }
        }
    }

    /**
     * @return 选中的 RadioButton 的 id，没有选中时为 View.NO_ID
     */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }
}
