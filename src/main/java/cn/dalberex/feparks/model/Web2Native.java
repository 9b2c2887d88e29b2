/*
 * Holds an untyped params object; callers must check its runtime type before casting.
 */
package cn.dalberex.feparks.model;

public class Web2Native {

    private Object params;

    public Object getParams() {
        return params;
    }
}
