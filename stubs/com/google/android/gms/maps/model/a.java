// Stand-in for Play services' BitmapDescriptor, under the name the app calls: a marker's coloured default icon.
package com.google.android.gms.maps.model;

public class a {
    public final float hue;

    a(float hue) {
        this.hue = hue;
    }
}
