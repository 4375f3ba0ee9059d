// Stand-in for the boom menu library's TextOutsideCircleButton.Builder (one menu item), under the name the app calls.
package com.nightonke.boommenu.b.l;

public class a {
    private int imageRes;
    private String text;

    /** Sets the item's image, a drawable resource id. */
    public a b(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    /** Sets the item's text. */
    public a a(String text) {
        this.text = text;
        return this;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getText() {
        return text;
    }
}
