/*
 * Extends the base request with a phone and a password, fixed at construction with the phone
 * first.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;

public class ForgetPasswordReq extends BaseReq {

    private String phone;

    private String password;

    public ForgetPasswordReq(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
