/*
 * Analytics event payload: an event-type string plus string parameters, both set only at
 * construction.
 */
package cn.dalberex.feparks.model;

import java.util.Map;

/**
 * 埋点
 */
public class BuriedPointReq {

    private String eventType;
    /**
     * Stores the caller's map itself, so later changes to that map show up in this event.
     */
    private Map<String, String> params;

    public BuriedPointReq(String eventType, Map<String, String> params) {
        this.eventType = eventType;
        this.params = params;
    }

    public String getEventType() {
        return eventType;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
