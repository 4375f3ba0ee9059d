// Stand-in for Play services' fused location client, a device here: it hands on to android.location.LocationManager.
// High accuracy requests use the GPS provider, all others the network provider.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class b {
    private final LocationManager locationManager;
    private final Map<d, LocationListener> listeners = new HashMap<>();

    b(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    // The last known location as a task.
    public com.google.android.gms.b.d<Location> e() {
        // Reads only the GPS provider's last fix, which is null if there is none, and the task
        // reports success either way.
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return new com.google.android.gms.b.d<>(last, true);
    }

    // Requests updates for the callback, replacing its earlier request.
    public void a(LocationRequest request, final d callback, Looper looper) {
        a(callback);
        LocationListener listener = location -> callback.a(new LocationResult(location));
        listeners.put(callback, listener);
        String provider = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        // The fastest interval is not passed on.
        locationManager.requestLocationUpdates(provider, request.interval,
                request.smallestDisplacement, listener, looper);
    }

    // Removes the callback's updates.
    public void a(d callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }
}
