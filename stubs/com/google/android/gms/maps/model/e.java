// Stand-in for Play services' Circle, under the name the app calls.
package com.google.android.gms.maps.model;

import java.util.List;

public class e {
    public final LatLng center;
    private final double radius;
    private final List<e> map;
    private boolean clickable;
    private List<l> strokePattern;

    public e(f options, List<e> map) {
        center = options.center;
        radius = options.radius;
        this.map = map;
    }

    // Removes the circle from the map.
    public void a() {
        map.remove(this);
    }

    public double b() {
        return radius;
    }

    public void a(boolean clickable) {
        this.clickable = clickable;
    }

    public void a(List<l> pattern) {
        strokePattern = pattern;
    }
}
