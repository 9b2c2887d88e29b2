/*
 * Request body wrapping one password string fixed at construction.
 */
package cn.dalberex.feparks.model.req;

public class CheckPwdReq {

    private String password;

    public CheckPwdReq(String password) {
        this.password = password;
    }
}
