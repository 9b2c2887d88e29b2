/*
 * Response listing users, each with a user id, a real name and a phone as strings. Everything is
 * read-only and filled reflectively; resultList and any field are null when absent.
 */
package cn.dalberex.feparks.model.res;

import java.util.List;

public class CompanyUserRes {

    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * Entry type in which every field, including the id, is a string.
     */
    public static class ResultListBean {

        private String userId;

        private String trueName;

        private String phone;

        public String getUserId() {
            return userId;
        }

        public String getTrueName() {
            return trueName;
        }

        public String getPhone() {
            return phone;
        }
    }
}
