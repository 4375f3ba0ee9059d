// Stand-in for Play services' Marker, under the name the app calls.
package com.google.android.gms.maps.model;

import java.util.List;

public class j {
    public final LatLng position;
    private final String title;
    private final String snippet;
    private final List<j> map;
    private Object tag;

    public j(k options, List<j> map) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        this.map = map;
    }

    // Removes the marker from the map.
    public void a() {
        map.remove(this);
    }

    public String b() {
        return title;
    }

    public String c() {
        return snippet;
    }

    public Object d() {
        return tag;
    }

    public void a(Object tag) {
        this.tag = tag;
    }
}
