// Stand-in for Play services' BitmapDescriptorFactory, under the name the app calls.
package com.google.android.gms.maps.model;

public class b {
    // The default marker in the given hue.
    public static a a(float hue) {
        return new a(hue);
    }
}
