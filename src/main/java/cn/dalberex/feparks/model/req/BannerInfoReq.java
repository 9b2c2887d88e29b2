/*
 * Request bean carrying a banner id and a fromToNotice string along with the registration id
 * inherited from BaseReq.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;


public class BannerInfoReq extends BaseReq {



    private String bannerId;
    private String fromToNotice;

    /**
     * The only constructor, so there is no no-argument way to build one; both values can still be
     * changed later through the setters.
     */
    public BannerInfoReq(String bannerId, String fromToNotice) {
        this.bannerId = bannerId;
        this.fromToNotice = fromToNotice;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getFromToNotice() {
        return fromToNotice;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setFromToNotice(String fromToNotice) {
        this.fromToNotice = fromToNotice;
    }
}
