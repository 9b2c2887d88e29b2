/*
 * Configuration response with a single read-only string field, filled reflectively.
 */
package cn.dalberex.feparks.model.res;

public class SystemConfigRes {

    private String fogetPasswordEmail;

    public String getFogetPasswordEmail() {
        return fogetPasswordEmail;
    }
}
