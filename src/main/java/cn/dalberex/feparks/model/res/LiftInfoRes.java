/*
 * Holds a floor string, a string named Dispatch, a list of strings named Recommend and a list of
 * ListBean rows, each with floor, name and status text. It has no logic, and every field starts
 * null.
 */
package cn.dalberex.feparks.model.res;

import java.util.List;

public class LiftInfoRes {
    /**
     * TO_FLOOR, Dispatch and Recommend keep their capitalization in the accessor names, so
     * getTO_FLOOR and setTO_FLOOR are the accessor pair for TO_FLOOR.
     */
    private String TO_FLOOR;
    private String Dispatch;
    private List<ListBean> list;
    private List<String> Recommend;

    public String getDispatch() {
        return Dispatch;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<String> getRecommend() {
        return Recommend;
    }

    public String getTO_FLOOR() {
        return TO_FLOOR;
    }

    public void setDispatch(String Dispatch) {
        this.Dispatch = Dispatch;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setRecommend(List<String> Recommend) {
        this.Recommend = Recommend;
    }

    public void setTO_FLOOR(String TO_FLOOR) {
        this.TO_FLOOR = TO_FLOOR;
    }

    /**
     * Each row's status is free text, and nothing here limits its values.
     */
    public static class ListBean {

        private String floor;
        private String name;
        private String status;

        public String getFloor() {
            return floor;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
