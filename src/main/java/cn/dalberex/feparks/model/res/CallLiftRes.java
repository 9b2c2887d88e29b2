/*
 * Response carrying one read-only value string.
 */
package cn.dalberex.feparks.model.res;

public class CallLiftRes {

    private String value;

    public String getValue() {
        return value;
    }
}
