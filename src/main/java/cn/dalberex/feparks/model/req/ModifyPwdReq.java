/*
 * Request body wrapping one password string fixed at construction.
 */
package cn.dalberex.feparks.model.req;

public class ModifyPwdReq {

    private String password;

    public ModifyPwdReq(String password) {
        this.password = password;
    }
}
