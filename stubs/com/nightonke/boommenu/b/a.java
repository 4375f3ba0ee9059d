// Stand-in for the boom menu library's BoomButton (the item button handed to the listener), under the name the app calls.
package com.nightonke.boommenu.b;

public class a {
    private final int index;
    private final String text;

    public a(int index, String text) {
        this.index = index;
        this.text = text;
    }
}
