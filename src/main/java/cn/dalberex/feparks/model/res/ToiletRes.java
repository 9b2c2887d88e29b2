/*
 * Three-level response: a list of named entries, each holding devices, and each device carrying
 * key-value attribute pairs as strings. To find one attribute, walk list, then deviceList, then
 * attributeList, and match on key, checking for null at every level, since nothing here fills
 * defaults.
 */
package cn.dalberex.feparks.model.res;

import java.util.List;

public class ToiletRes {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String name;

        private List<DeviceListBean> deviceList;

        public String getName() {
            return name;
        }

        public List<DeviceListBean> getDeviceList() {
            return deviceList;
        }

        public static class DeviceListBean {

            private List<AttributeListBean> attributeList;

            public List<AttributeListBean> getAttributeList() {
                return attributeList;
            }

            /**
             * Both key and value are strings, so callers must parse numeric readings.
             */
            public static class AttributeListBean {

                private String key;

                private String value;

                public String getKey() {
                    return key;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
