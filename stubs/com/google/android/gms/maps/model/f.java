// Stand-in for Play services' CircleOptions, under the name the app calls.
package com.google.android.gms.maps.model;

public class f {
    LatLng center;
    double radius;
    int strokeColor;
    int fillColor;
    /**
     * These start at 0; the real options default to a black 10-pixel stroke.
     */
    float strokeWidth;

    public f a(LatLng center) {
        this.center = center;
        return this;
    }

    // Radius in metres.
    public f a(double radius) {
        this.radius = radius;
        return this;
    }

    public f a(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public f b(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public f a(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }
}
