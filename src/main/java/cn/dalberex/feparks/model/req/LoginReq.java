/*
 * Login request bean holding a username, a login mode, a plain password and an SMS code, plus the
 * inherited registration id. Nothing here decides which of the password or the code must be
 * filled; every field stays null until its setter runs.
 */
package cn.dalberex.feparks.model.req;

import cn.dalberex.feparks.model.base.BaseReq;



public class LoginReq extends BaseReq {


    private String loginMode;
    private String plainPassword;
    private String smsCode;
    private String username;

    public String getLoginMode() {
        return loginMode;
    }

    public String getPlainPassword() {
        return plainPassword;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getUsername() {
        return username;
    }

    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }

    public void setPlainPassword(String plainPassword) {
        this.plainPassword = plainPassword;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setUsername(String username) {
        this.username = username;
    }


}
