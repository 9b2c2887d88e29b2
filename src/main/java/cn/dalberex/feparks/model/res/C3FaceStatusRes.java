/*
 * Response that carries exists as a string, so callers compare text rather than a boolean.
 */
package cn.dalberex.feparks.model.res;

public class C3FaceStatusRes {

    private String exists;

    public String getExists() {
        return exists;
    }
}
