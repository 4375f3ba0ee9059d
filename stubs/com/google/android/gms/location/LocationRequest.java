// Stand-in for Play services' LocationRequest, under the member names the app calls.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    long interval = 3600000L;
    long fastestInterval = 600000L;
    float smallestDisplacement;
    int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    // Interval in milliseconds.
    public LocationRequest a(long millis) {
        interval = millis;
        return this;
    }

    // Fastest interval in milliseconds.
    public LocationRequest b(long millis) {
        fastestInterval = millis;
        return this;
    }

    // Smallest displacement in metres.
    public LocationRequest a(float metres) {
        smallestDisplacement = metres;
        return this;
    }

    /**
     * Any int is kept; Play services throws for a priority outside its constants.
     */
    public LocationRequest a(int priority) {
        this.priority = priority;
        return this;
    }
}
