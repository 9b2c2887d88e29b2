/*
 * Unread counters for three message categories; each is a read-only int that is 0 when not filled.
 */
package cn.dalberex.feparks.model.res;

public class UnReadMessageRes {

    private int infoUnRead;

    private int noticeUnRead;

    private int workTipsUnRead;

    public int getInfoUnRead() {
        return infoUnRead;
    }

    public int getNoticeUnRead() {
        return noticeUnRead;
    }

    public int getWorkTipsUnRead() {
        return workTipsUnRead;
    }
}
