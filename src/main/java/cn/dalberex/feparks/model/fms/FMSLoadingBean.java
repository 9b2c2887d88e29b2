/*
 * Pairs an on/off flag with a tips string.
 */
package cn.dalberex.feparks.model.fms;

import com.google.gson.annotations.SerializedName;

public class FMSLoadingBean {


    /**
     * switch is a Java keyword, so Gson maps the JSON key "switch" onto the field toggle.
     */
    @SerializedName("switch")
    private boolean toggle;
    private String tips;

    public String getTips() {
        return tips;
    }

    public boolean isToggle() {
        return toggle;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setToggle(boolean toggle) {
        this.toggle = toggle;
    }
}
