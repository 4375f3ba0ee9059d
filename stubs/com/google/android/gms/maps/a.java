// Stand-in for Play services' CameraUpdate, under the name the app calls: where the camera goes.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class a {
    /**
     * Public here; the real CameraUpdate exposes no target or zoom.
     */
    public final LatLng target;
    public final float zoom;

    a(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
