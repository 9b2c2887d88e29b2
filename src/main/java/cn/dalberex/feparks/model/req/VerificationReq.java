/*
 * Extends the base request with a phone and a type, fixed at construction in that order.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;

/**
 * 获取验证码
 */
public class VerificationReq extends BaseReq {

    private String phone;

    private String type;

    public VerificationReq(String phone, String type) {
        this.phone = phone;
        this.type = type;
    }
}
