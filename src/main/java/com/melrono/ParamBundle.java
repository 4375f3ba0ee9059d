package com.melrono;

/**
 * Holds three strings. Each starts as "", so a getter returns null only after a setter was given
 * null.
 */
public class ParamBundle {
    private String firstValue = "";
    private String secondValue = "";
    private String thirdValue = "";


    public String getDescription() {
        return firstValue;
    }

    public void setDescription(String firstValue) {
        this.firstValue = firstValue;
    }

    public String getIconName() {
        return secondValue;
    }

    public void setIconName(String secondValue) {
        this.secondValue = secondValue;
    }

    public String getTime() {
        return thirdValue;
    }

    public void setTime(String thirdValue) {
        this.thirdValue = thirdValue;
    }
}
