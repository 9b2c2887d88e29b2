/*
 * Pairs a condition string with an optional value and a selection flag. The constructors take no
 * string, the condition alone, or both. Nothing here links the fields, so any rule between them
 * belongs to the caller.
 */
package cn.dalberex.feparks.feature.meeting.bean;

import java.io.Serializable;

public class ConditionSelectBean implements Serializable {

    private String mCondition;
    private String value;
    /**
     * Every constructor leaves isSelect false, so a new instance is unselected until
     * setSelect(true) is called.
     */
    private boolean isSelect;
    public String getCondition() {
        return mCondition;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCondition(String condition) {
        mCondition = condition;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ConditionSelectBean() {
    }

    /**
     * value stays null with this constructor.
     */
    public ConditionSelectBean(String condition) {
        mCondition = condition;
    }

    public ConditionSelectBean(String condition, String value) {
        mCondition = condition;
        this.value = value;
    }
}
