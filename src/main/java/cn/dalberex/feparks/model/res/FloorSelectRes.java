/*
 * Floor list response whose entries plug into the picker library through IPickerViewData. Each
 * entry has a floor name and a code, both read-only and filled reflectively.
 */
package cn.dalberex.feparks.model.res;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class FloorSelectRes {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements IPickerViewData {

        private String storey_name;

        private String coder;

        public String getStorey_name() {
            return storey_name;
        }

        public String getCoder() {
            return coder;
        }

        /**
         * Returns the floor name unchanged as the picker label; it is null when the name was not
         * filled.
         */
        @Override
        public String getPickerViewText() {
            return storey_name;
        }
    }
}
