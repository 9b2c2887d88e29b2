/*
 * A title string and an int unread count, both read-only and filled reflectively.
 */
package cn.dalberex.feparks.model;

public class WebTitleBean {

    private String title;

    private int hasNoRead;

    public String getTitle() {
        return title;
    }

    public int getHasNoRead() {
        return hasNoRead;
    }
}
