/*
 * Extends the base request with a phone number and an SMS code, both fixed at construction.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;

public class BindPhoneReq extends BaseReq {

    private String phone;

    private String smsCode;

    public BindPhoneReq(String phone, String smsCode) {
        this.phone = phone;
        this.smsCode = smsCode;
    }
}
