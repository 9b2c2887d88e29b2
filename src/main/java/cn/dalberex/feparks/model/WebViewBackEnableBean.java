/*
 * A single boolean flag that stays false unless set reflectively, since no setter exists.
 */
package cn.dalberex.feparks.model;

public class WebViewBackEnableBean {

    private boolean enable;

    public boolean isEnable() {
        return enable;
    }
}
