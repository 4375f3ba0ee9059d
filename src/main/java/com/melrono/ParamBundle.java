package com.melrono;

/**
 * Holds three strings. Each starts as "", so a getter returns null only after a setter was given
 * null.
 */
public class ParamBundle {
    private String firstValue = "";
    private String secondValue = "";
    private String thirdValue = "";


    public String getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public String getThirdValue() {
        return thirdValue;
    }

    public void setThirdValue(String thirdValue) {
        this.thirdValue = thirdValue;
    }
}
