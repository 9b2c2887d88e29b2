/*
 * Describes a two-level tree of areas together with one map address. The top list holds ListBean
 * entries, and each entry owns a list of AreaListBean children. A child's own areaList is typed
 * Object and is not walked further by this code. Both bean types return their name from toString,
 * so wherever toString labels items, a list of them shows names.
 */
package cn.dalberex.feparks.model.res;

import java.util.List;

/**
 * 区域列表返回模型
 */

public class AreaRes {

    /**
     * Null until set, so callers iterating it need a null check; an empty list means there are no
     * areas.
     */
    private List<ListBean> list;
    private String mapUrl;

    public List<ListBean> getList() {
        return list;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    /**
     * One top-level area; its children are held in areaList below.
     */
    public static class ListBean {

        private String code;
        /**
         * floor and orderby are typed Object, so any value is accepted, including none; callers
         * must cast or inspect them before use.
         */
        private Object floor;
        private int id;
        private int level;
        private String name;
        private Object orderby;
        /**
         * Two id strings are kept per entry; this class never checks that parentSysId matches the
         * systemId of any other entry.
         */
        private String parentSysId;
        private String systemId;
        /**
         * Child areas of this entry; null unless set.
         */
        private List<AreaListBean> areaList;

        public String getCode() {
            return code;
        }

        public Object getFloor() {
            return floor;
        }

        public int getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public Object getOrderby() {
            return orderby;
        }

        public String getParentSysId() {
            return parentSysId;
        }

        public String getSystemId() {
            return systemId;
        }

        public List<AreaListBean> getAreaList() {
            return areaList;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setFloor(Object floor) {
            this.floor = floor;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderby(Object orderby) {
            this.orderby = orderby;
        }

        public void setParentSysId(String parentSysId) {
            this.parentSysId = parentSysId;
        }

        public void setSystemId(String systemId) {
            this.systemId = systemId;
        }

        public void setAreaList(List<AreaListBean> areaList) {
            this.areaList = areaList;
        }

        /**
         * Returns name unchanged, so an entry with no name yields null rather than a string.
         */
        @Override
        public String toString() {
            return name;
        }

        /**
         * One child area; it repeats the parent's id, name and level fields and adds an area type,
         * an image address, two temperature ints and a module list.
         */
        public static class AreaListBean {

            /**
             * Typed Object here, unlike the parent's typed list, so nesting below this level is
             * not modelled as beans.
             */
            private Object areaList;
            private String areaType;
            private String code;
            private Object floor;
            private int id;
            private String imgUrl;
            private int level;
            /**
             * Plain ints that read 0 when absent; nothing here checks that lowTemp is at most
             * maxTemp.
             */
            private int lowTemp;
            private int maxTemp;
            /**
             * String list kept as given; null unless set.
             */
            private List<String> moduleList;
            private String name;
            private Object orderby;
            private String parentSysId;
            private String systemId;

            public Object getAreaList() {
                return areaList;
            }

            public String getAreaType() {
                return areaType;
            }

            public String getCode() {
                return code;
            }

            public Object getFloor() {
                return floor;
            }

            public int getId() {
                return id;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getLevel() {
                return level;
            }

            public int getLowTemp() {
                return lowTemp;
            }

            public int getMaxTemp() {
                return maxTemp;
            }

            public List<String> getModuleList() {
                return moduleList;
            }

            public String getName() {
                return name;
            }

            public Object getOrderby() {
                return orderby;
            }

            public String getParentSysId() {
                return parentSysId;
            }

            public String getSystemId() {
                return systemId;
            }

            public void setAreaList(Object areaList) {
                this.areaList = areaList;
            }

            public void setAreaType(String areaType) {
                this.areaType = areaType;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setFloor(Object floor) {
                this.floor = floor;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setLowTemp(int lowTemp) {
                this.lowTemp = lowTemp;
            }

            public void setMaxTemp(int maxTemp) {
                this.maxTemp = maxTemp;
            }

            public void setModuleList(List<String> moduleList) {
                this.moduleList = moduleList;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOrderby(Object orderby) {
                this.orderby = orderby;
            }

            public void setParentSysId(String parentSysId) {
                this.parentSysId = parentSysId;
            }

            public void setSystemId(String systemId) {
                this.systemId = systemId;
            }

            /**
             * Same rule as the parent: it returns the name itself, or null when unset.
             */
            @Override
            public String toString() {
                return name;
            }
        }
    }


}
