/*
 * Response listing enterprises, each entry carrying only a name; it is read-only, and the list is
 * null when not filled.
 */
package cn.dalberex.feparks.model.res;

import java.util.List;

public class EnterpriseListRes {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String enterpriseName;

        public String getEnterpriseName() {
            return enterpriseName;
        }
    }
}
