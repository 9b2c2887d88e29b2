/*
 * Air unit response with a pattern and a temperature, both strings, so callers parse the
 * temperature themselves.
 */
package cn.dalberex.feparks.model.res;

public class SmartAirRes {

    private String pattern;

    private String temperature;

    public String getPattern() {
        return pattern;
    }

    public String getTemperature() {
        return temperature;
    }
}
