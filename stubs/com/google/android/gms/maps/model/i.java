// Stand-in for Play services' Dash pattern item, under the name the app calls.
package com.google.android.gms.maps.model;

public class i extends l {
    public final float length;

    public i(float length) {
        this.length = length;
    }
}
