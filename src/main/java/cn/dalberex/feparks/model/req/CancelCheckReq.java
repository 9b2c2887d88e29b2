/*
 * Carries a single id, set only through the constructor since there is no getter or setter.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;

public class CancelCheckReq extends BaseReq {




    private String id;

    public CancelCheckReq(String id) {
        this.id = id;
    }

}
