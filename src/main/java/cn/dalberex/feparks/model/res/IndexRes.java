/*
 * Holds a three-level result: air quality text, a whole-number pm value and a tower string at the
 * top, then a list of ResultBean groups, each with its own list of ListBean entries. Every class
 * only stores and returns values through getters and setters, with no checks or derived values.
 * Unset strings and lists read back null and the int reads 0. Lists are stored and returned by
 * reference, so a caller that changes a list it passed in or got back changes the one held here.
 */
package cn.dalberex.feparks.model.res;

import java.util.List;

public class IndexRes {

    private String airQuality;
    /**
     * A primitive int, so an unset value reads back as 0 and can't be told apart from a real 0,
     * while the string fields read back null.
     */
    private int    pmValue;
    private String tower;
    /**
     * Null until setResult is called, so code that loops over it must check for null first.
     */
    private List<ResultBean> result;

    public String getAirQuality() {
        return airQuality;
    }

    public int getPmValue() {
        return pmValue;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it show up in later calls.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public String getTower() {
        return tower;
    }

    public void setAirQuality(String airQuality) {
        this.airQuality = airQuality;
    }

    public void setPmValue(int pmValue) {
        this.pmValue = pmValue;
    }

    /**
     * Stores the given reference as is. Passing null clears the list, and an empty list stays
     * empty rather than becoming null.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void setTower(String tower) {
        this.tower = tower;
    }

    /**
     * One group inside result. Its area, its from and to codes and floors, and its name repeat
     * fields that each ListBean in list also carries. Nothing here copies or compares them, so a
     * group and its entries can hold different values.
     */
    public static class ResultBean {

        private String area;
        private String fromCode;
        private String fromFloor;
        private String serverCode;
        private String name;
        private String toCode;
        private String toFloor;
        /**
         * Entries of this group, null until setList is called.
         */
        private List<ListBean> list;

        public String getArea() {
            return area;
        }

        public String getFromCode() {
            return fromCode;
        }

        public String getFromFloor() {
            return fromFloor;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getName() {
            return name;
        }

        public String getServerCode() {
            return serverCode;
        }

        public String getToCode() {
            return toCode;
        }

        public String getToFloor() {
            return toFloor;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setFromCode(String fromCode) {
            this.fromCode = fromCode;
        }

        public void setFromFloor(String fromFloor) {
            this.fromFloor = fromFloor;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setServerCode(String serverCode) {
            this.serverCode = serverCode;
        }

        public void setToCode(String toCode) {
            this.toCode = toCode;
        }

        public void setToFloor(String toFloor) {
            this.toFloor = toFloor;
        }

        /**
         * Innermost entry type. Its fields mix the location data it shares with ResultBean (area,
         * codes, floors, name) with display and link fields such as icon, img_url and url. All of
         * them are strings, so any numeric or flag value arrives as text and is never parsed here.
         */
        public static class ListBean {
            private String icon;
            private String id;
            /**
             * The snake_case name carries into getImg_url and setImg_url, so JavaBeans-style
             * lookup of these accessors gives the property name img_url, not imgUrl.
             */
            private String img_url;
            private String typeCode;
            private String area;
            private String fromCode;
            private String fromFloor;
            private String doorKey;
            private String name;
            private String url;

            private String fromToNotice;
            private String toCode;
            private String toFloor;

            public String getArea() {
                return area;
            }

            public String getDoorKey() {
                return doorKey;
            }

            /**
             * doorName is declared just below, and itemCode through title at the end of the class.
             * Java lets methods use fields declared anywhere in the class body, so moving these
             * declarations changes nothing at run time.
             */
            public String getDoorName() {
                return doorName;
            }

            /**
             * Declared among the getters rather than with the other fields, but read by
             * getDoorName and written by setDoorName like the rest.
             */
            private String doorName;
            public String getFromCode() {
                return fromCode;
            }

            public String getFromFloor() {
                return fromFloor;
            }

            public String getFromToNotice() {
                return fromToNotice;
            }

            public String getIcon() {
                return icon;
            }

            public String getId() {
                return id;
            }
            public String getImg_url() {
                return img_url;
            }

            public String getItemCode() {
                return itemCode;
            }

            public String getItemName() {
                return itemName;
            }

            public String getModeName() {
                return modeName;
            }

            public String getModeType() {
                return modeType;
            }

            public String getModeUrl() {
                return modeUrl;
            }

            public String getName() {
                return name;
            }

            public String getSmallRoutineId() {
                return smallRoutineId;
            }

            public String getSmallRoutinePath() {
                return smallRoutinePath;
            }

            public String getTitle() {
                return title;
            }

            public String getToCode() {
                return toCode;
            }

            public String getToFloor() {
                return toFloor;
            }

            public String getTypeCode() {
                return typeCode;
            }

            public String getUrl() {
                return url;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setDoorKey(String doorKey) {
                this.doorKey = doorKey;
            }

            public void setDoorName(String doorName) {
                this.doorName = doorName;
            }

            public void setFromCode(String fromCode) {
                this.fromCode = fromCode;
            }

            public void setFromFloor(String fromFloor) {
                this.fromFloor = fromFloor;
            }

            public void setFromToNotice(String fromToNotice) {
                this.fromToNotice = fromToNotice;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public void setItemCode(String itemCode) {
                this.itemCode = itemCode;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public void setModeName(String modeName) {
                this.modeName = modeName;
            }

            public void setModeType(String modeType) {
                this.modeType = modeType;
            }

            public void setModeUrl(String modeUrl) {
                this.modeUrl = modeUrl;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSmallRoutineId(String smallRoutineId) {
                this.smallRoutineId = smallRoutineId;
            }

            public void setSmallRoutinePath(String smallRoutinePath) {
                this.smallRoutinePath = smallRoutinePath;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setToCode(String toCode) {
                this.toCode = toCode;
            }

            public void setToFloor(String toFloor) {
                this.toFloor = toFloor;
            }

            public void setTypeCode(String typeCode) {
                this.typeCode = typeCode;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * These eight fields are declared after all the accessors but back the item, mode,
             * smallRoutine and title getters and setters above. Like every other field here, they
             * default to null.
             */
            private String itemCode;
            private String itemName;
            private String modeName;
            private String modeType;
            private String modeUrl;
            private String smallRoutineId;
            private String smallRoutinePath;
            private String title;
        }
    }
}
