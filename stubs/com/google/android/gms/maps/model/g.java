// Stand-in for Play services' Gap pattern item, under the name the app calls.
package com.google.android.gms.maps.model;

public class g extends l {
    public final float length;

    public g(float length) {
        this.length = length;
    }
}
