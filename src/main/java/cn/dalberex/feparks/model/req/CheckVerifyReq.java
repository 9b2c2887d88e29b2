/*
 * Extends the base request with a phone, an SMS code and a type string, all fixed at construction.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;

/**
 * 校验动态验证码
 */
public class CheckVerifyReq extends BaseReq {

    private String phone;

    private String smsCode;

    private String type;

    /**
     * The argument order is phone, code, type; all are strings, so a swapped call still compiles.
     */
    public CheckVerifyReq(String phone, String smsCode, String type) {
        this.phone = phone;
        this.smsCode = smsCode;
        this.type = type;
    }
}
