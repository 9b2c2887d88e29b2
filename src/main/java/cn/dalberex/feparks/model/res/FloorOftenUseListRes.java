/*
 * Serializable holder of an int upLimit and a list of entries, each pairing a start floor and name
 * with an end floor and name. Nothing compares the list's size with upLimit; both are stored as
 * given.
 */
package cn.dalberex.feparks.model.res;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization id is computed from the class shape, and
 * adding or renaming fields stops older serialized data from being read.
 */
public class FloorOftenUseListRes implements Serializable {


    /**
     * Serialization succeeds only if the stored list object is itself serializable, as ArrayList
     * is; a List implementation that is not serializable causes NotSerializableException.
     */
    private List<ListBean> list;
    /**
     * Reads 0 when never set.
     */
    private int upLimit;

    public List<ListBean> getList() {
        return list;
    }

    public int getUpLimit() {
        return upLimit;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setUpLimit(int upLimit) {
        this.upLimit = upLimit;
    }

    /**
     * Must stay Serializable because it is the element type of the outer list; without the
     * interface, serializing the outer object fails.
     */
    public static class ListBean implements Serializable{

        private String area;
        /**
         * Snake-case names carry into the accessors, as in getCreate_time, so the JavaBean
         * property name stays create_time.
         */
        private String create_time;
        private String end_floor;
        private String end_name;
        private String id;
        private String start_floor;
        private String start_name;
        private String title_name;
        private String user_id;

        public String getArea() {
            return area;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getEnd_floor() {
            return end_floor;
        }

        public String getEnd_name() {
            return end_name;
        }

        public String getId() {
            return id;
        }

        public String getStart_floor() {
            return start_floor;
        }

        public String getStart_name() {
            return start_name;
        }

        public String getTitle_name() {
            return title_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setEnd_floor(String end_floor) {
            this.end_floor = end_floor;
        }

        public void setEnd_name(String end_name) {
            this.end_name = end_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStart_floor(String start_floor) {
            this.start_floor = start_floor;
        }

        public void setStart_name(String start_name) {
            this.start_name = start_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }


}
