// Stand-in for Play services' PolylineOptions, under the name the app calls.
package com.google.android.gms.maps.model;

import java.util.List;

public class n {
    List<LatLng> points;
    boolean geodesic;
    /**
     * These start at 0; the real options default to a black 10-pixel line.
     */
    float width;
    int color;
    boolean clickable;

    public n a(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public n b(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public n a(float width) {
        this.width = width;
        return this;
    }

    public n a(int color) {
        this.color = color;
        return this;
    }

    public n a(boolean clickable) {
        this.clickable = clickable;
        return this;
    }
}
