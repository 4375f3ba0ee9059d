/*
 * Carries three display strings: a description, an icon name and a time. Each starts as an empty
 * string, so the getters return non-null values unless a setter is given null.
 */
package com.melrono;

public class ParamBundle {
    private String description = "";
    private String iconName = "";
    private String time = "";


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
