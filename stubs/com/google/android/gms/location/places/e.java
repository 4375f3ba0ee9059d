// Stand-in for Play services' Place, under the name the app calls.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Holds five values set once by the constructor and returned unchanged by its getters, with
 * nothing looked up.
 */
public class e {
    private final String id;
    private final String name;
    private final String address;
    private final String phone;
    private final LatLng latLng;

    public e(String id, String name, String address, String phone, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.phone = phone;
        this.latLng = latLng;
    }

    public String b() {
        return id;
    }

    public CharSequence c() {
        return address;
    }

    public CharSequence d() {
        return name;
    }

    public LatLng e() {
        return latLng;
    }

    public CharSequence f() {
        return phone;
    }
}
