package com.melrono;

/**
 * Values are boxed and stay null until set. Only the labels have getters.
 */
public class ItemSettings {
    private Integer startValue;
    private Integer endValue;
    private String startLabel;
    private String endLabel;

    public String getStartLabel() { return startLabel; }

    public void setStartLabel(String startLabel) {
        this.startLabel = startLabel;
    }

    public String getEndLabel() { return endLabel; }

    public void setEndLabel(String endLabel) {
        this.endLabel = endLabel;
    }

    public void setStartValue(Integer startValue) {
        this.startValue = startValue;
    }

    public void setEndValue(Integer endValue) {
        this.endValue = endValue;
    }

}
