/*
 * A type tag plus an untyped value, both settable only, so the caller decides the value's runtime
 * type.
 */
package cn.dalberex.feparks.model.fms;

public class Web2NativeBean {

    private String type;

    private Object value;

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
