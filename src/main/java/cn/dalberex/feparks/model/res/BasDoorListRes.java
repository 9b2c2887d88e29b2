/*
 * Response holding a list of doors, each with an id and a name. There are no setters, so entries
 * come only from reflective filling, and the list is null when not filled.
 */
package cn.dalberex.feparks.model.res;

import java.util.List;

public class BasDoorListRes {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;

        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
