// Stand-in for Play services' Polyline, under the name the app calls.
package com.google.android.gms.maps.model;

import java.util.List;

public class m {
    public final List<LatLng> points;
    public final boolean clickable;
    private final List<m> map;
    private Object tag;

    public m(n options, List<m> map) {
        points = options.points;
        clickable = options.clickable;
        this.map = map;
    }

    // Removes the polyline from the map.
    public void a() {
        map.remove(this);
    }

    public void a(Object tag) {
        this.tag = tag;
    }
}
