/*
 * Common parent for request beans that stamps each new instance with the registration id held by
 * AppPrefs.
 */
package cn.dalberex.feparks.model.base;

import cn.dalberex.feparks.utils.AppPrefs;


public class BaseReq {

    /**
     * Evaluated once per instance at construction, so later changes in AppPrefs don't reach a
     * request that already exists.
     */
    private String registrationId = AppPrefs.getRegisterId();

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
