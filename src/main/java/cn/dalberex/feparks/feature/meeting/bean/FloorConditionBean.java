package cn.dalberex.feparks.feature.meeting.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 楼层筛选条件：key 为显示文字，value 为提交的楼层
 */
public class FloorConditionBean implements IPickerViewData {

    private String key;
    private String value;

    public FloorConditionBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String getPickerViewText() {
        return key;
    }
}
