/*
 * Holds one message's title, publish time text, content URL and two counters, readNum and
 * thumbupNum. It only stores and returns values, so the counters start at 0 and the strings at
 * null.
 */
package cn.dalberex.feparks.model.res;

public class MessageInfoRes {
    private String title;
    private String publishtime;
    /**
     * These are primitive ints, so an unset count reads 0, and nothing here rejects negative
     * values.
     */
    private int readNum;
    private String contentUrl;
    private int thumbupNum;

    public String getContentUrl() {
        return contentUrl;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getThumbupNum() {
        return thumbupNum;
    }

    public String getTitle() {
        return title;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setThumbupNum(int thumbupNum) {
        this.thumbupNum = thumbupNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
