package com.melrono;

/**
 * Values are boxed and stay null until set. Only the labels have getters.
 */
public class ItemSettings {
    private Integer startValue;
    private Integer endValue;
    private String startLabel;
    private String endLabel;

    public String getDistance() { return startLabel; }

    public void setDistanceText(String startLabel) {
        this.startLabel = startLabel;
    }

    public String getDuration() { return endLabel; }

    public void setDurationText(String endLabel) {
        this.endLabel = endLabel;
    }

    public void setDistanceValue(Integer startValue) {
        this.startValue = startValue;
    }

    public void setDurationValue(Integer endValue) {
        this.endValue = endValue;
    }

}
