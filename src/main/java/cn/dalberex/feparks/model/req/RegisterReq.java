/*
 * Extends the base request with a phone and an SMS code, fixed at construction in that order.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;

public class RegisterReq extends BaseReq {

    private String phone;

    private String smsCode;

    public RegisterReq(String phone, String smsCode) {
        this.phone = phone;
        this.smsCode = smsCode;
    }
}
