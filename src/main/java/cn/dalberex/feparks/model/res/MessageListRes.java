/*
 * Holds a list of DataListBean message entries. Each has id, title, content, type text, publish
 * and push times and a content URL, plus four int fields: isRead, isShared, isThumbUp and
 * typeCode. There is no logic; strings and the list default to null and the ints to 0.
 */
package cn.dalberex.feparks.model.res;

import java.util.List;

public class MessageListRes  {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public static class DataListBean {

        /**
         * msgType is a string while typeCode is an int. Both are kept as given, and nothing here
         * relates one to the other.
         */
        private String msgType;

        private String id;
        private String title;
        private String content;
        private String publishtime;
        private String contentUrl;
        /**
         * isRead, isShared and isThumbUp are ints rather than booleans, so any int value can be
         * stored and read back, and an unset one reads 0.
         */
        private int isRead;
        private String pushTime;

        private int typeCode;

        public int getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(int typeCode) {
            this.typeCode = typeCode;
        }
  /**
   * Declared among the accessors, as isThumbUp is below. Where a field sits in the class does not
   * affect its getters and setters.
   */
  private     int isShared;

        public int getIsThumbUp() {
            return isThumbUp;
        }

        public void setIsThumbUp(int isThumbUp) {
            this.isThumbUp = isThumbUp;
        }

        private     int isThumbUp;

        public int getIsShared() {
            return isShared;
        }

        public void setIsShared(int isShared) {
            this.isShared = isShared;
        }

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;

        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public String getPushTime() {
            return pushTime;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }
    }
}
