/*
 * Photo selection result: a triggerParam plus a list of files, each with a name, path and size in
 * a nested bean. The fields have only setters, so they are built in code and read out
 * reflectively.
 */
package cn.dalberex.feparks.model.fms;

import java.util.List;

public class FMSPhotoResult {

    private String triggerParam;

    private List<ResultBean> result;

    public void setTriggerParam(String triggerParam) {
        this.triggerParam = triggerParam;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String name;

        private String path;

        /**
         * A long holds sizes above Integer.MAX_VALUE.
         */
        private long size;

        public void setName(String name) {
            this.name = name;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }
}
