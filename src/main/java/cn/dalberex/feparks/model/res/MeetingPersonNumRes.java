/*
 * Response listing headcount options, each with a person count and a type, both strings.
 */
package cn.dalberex.feparks.model.res;

import java.util.List;

public class MeetingPersonNumRes {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String personNum;

        private String type;

        public String getPersonNum() {
            return personNum;
        }

        public String getType() {
            return type;
        }

        /**
         * Returns only the count, so any view that renders items through toString shows the bare
         * number; it is null when not filled.
         */
        @Override
        public String toString() {
            return personNum;
        }
    }
}
