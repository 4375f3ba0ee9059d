// Stand-in for Play services' MarkerOptions, under the name the app calls.
package com.google.android.gms.maps.model;

public class k {
    LatLng position;
    String title;
    String snippet;
    a icon;

    public k a(LatLng position) {
        this.position = position;
        return this;
    }

    public k a(String title) {
        this.title = title;
        return this;
    }

    public k b(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public k a(a icon) {
        this.icon = icon;
        return this;
    }
}
