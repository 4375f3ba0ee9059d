// Stand-in for Play services' LocationResult, under the member names the app calls.
package com.google.android.gms.location;

import android.location.Location;

public class LocationResult {
    private final Location location;

    /**
     * Holds one location; Play services' result holds a list.
     */
    LocationResult(Location location) {
        this.location = location;
    }

    // The last location.
    public Location a() {
        return location;
    }
}
