/*
 * Weather response whose values are all kept as read-only strings, filled reflectively; callers
 * parse any numbers themselves.
 */
package cn.dalberex.feparks.model;

public class WeatherRes {

    private String temp;

    private String condition;

    private String humidity;

    private String icon;

    private String airQuatity;

    public String getTemp() {
        return temp;
    }

    public String getCondition() {
        return condition;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getIcon() {
        return icon;
    }

    public String getAirQuatity() {
        return airQuatity;
    }
}
