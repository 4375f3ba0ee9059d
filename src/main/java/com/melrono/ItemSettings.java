/*
 * Holds a distance and a duration, each as an Integer value and a display string. getDistance and
 * getDuration return only the strings; the integer values can be set but no getter here reads
 * them.
 */
package com.melrono;

public class ItemSettings {
    private Integer distanceValue;
    private Integer durationValue;
    private String distanceText;
    private String durationText;

    public String getDistance() { return distanceText; }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }

    public String getDuration() { return durationText; }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public void setDistanceValue(Integer distanceValue) {
        this.distanceValue = distanceValue;
    }

    public void setDurationValue(Integer durationValue) {
        this.durationValue = durationValue;
    }

}
