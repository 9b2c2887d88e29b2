/*
 * Holds one nested ListBean record whose fields are only filled and read through plain getters and
 * setters. There is no validation, parsing or derived value anywhere in the code.
 */
package cn.dalberex.feparks.model.res;

public class MostUseRes {

    /**
     * Although the field is named list, it holds a single ListBean object, not a collection, and
     * it is null until setList is called.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Being static, it can be created without a MostUseRes instance and shares no state with the
     * outer object.
     */
    public static class ListBean {

        /**
         * All identifiers and timestamps are kept as raw strings, and nothing here checks their
         * format.
         */
        private String id;
        private String user_id;
        private String area;
        /**
         * Floors are also strings, so callers must parse from_floor and to_floor before comparing
         * them as numbers.
         */
        private String from_floor;
        private String to_floor;
        /**
         * num is the only primitive field, so it reads as 0 rather than null when it was never
         * set.
         */
        private int num;
        private String create_time;
        private String update_time;
        private String start_name;
        private String end_name;

        /**
         * Accessors keep the fields' underscore spelling, such as getFrom_floor, so renaming a
         * field means renaming its getter and setter to match.
         */
        public String getArea() {
            return area;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getEnd_name() {
            return end_name;
        }

        public String getFrom_floor() {
            return from_floor;
        }

        public String getId() {
            return id;
        }

        public int getNum() {
            return num;
        }

        public String getStart_name() {
            return start_name;
        }

        public String getTo_floor() {
            return to_floor;
        }

        public String getUpdate_time() {
            return update_time;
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

        public void setEnd_name(String end_name) {
            this.end_name = end_name;
        }

        public void setFrom_floor(String from_floor) {
            this.from_floor = from_floor;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setStart_name(String start_name) {
            this.start_name = start_name;
        }

        public void setTo_floor(String to_floor) {
            this.to_floor = to_floor;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
