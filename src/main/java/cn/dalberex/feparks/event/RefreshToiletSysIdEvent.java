/*
 * Pairs two system id strings, one for women and one for men, set together in the constructor and
 * each replaceable through its setter.
 */
package cn.dalberex.feparks.event;

public class RefreshToiletSysIdEvent {
    private String womenSysId;
    private String menSysId;

    /**
     * The order is women first, then men; both are plain strings, so a swapped call still
     * compiles.
     */
    public RefreshToiletSysIdEvent(String womenSysId, String menSysId) {
        this.womenSysId = womenSysId;
        this.menSysId = menSysId;
    }

    public String getMenSysId() {
        return menSysId;
    }

    public String getWomenSysId() {
        return womenSysId;
    }

    public void setMenSysId(String menSysId) {
        this.menSysId = menSysId;
    }

    public void setWomenSysId(String womenSysId) {
        this.womenSysId = womenSysId;
    }
}
