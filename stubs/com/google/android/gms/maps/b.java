// Stand-in for Play services' CameraUpdateFactory, under the name the app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class b {
    // Moves the camera to the point at the zoom level.
    public static a a(LatLng target, float zoom) {
        return new a(target, zoom);
    }
}
