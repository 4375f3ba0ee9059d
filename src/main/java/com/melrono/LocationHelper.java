/*
 * Static helpers shared by the service and the map screen: a boolean in the default
 * SharedPreferences records whether location updates are requested, and two formatters build the
 * location text and the notification title. apply writes the flag asynchronously, but readers in
 * the same process see the new value at once.
 */
package com.melrono;

import android.content.Context;
import android.location.Location;
import android.preference.PreferenceManager;

import java.text.DateFormat;
import java.util.Date;

/**
 * Keeps the "requesting location updates" flag in the default preferences and formats the texts
 * that the service and the map screen share.
 */
class LocationHelper {
    // MapsActivity.onSharedPreferenceChanged watches this key.
    static final String KEY_REQUESTING_LOCATION_UPDATES = "requesting_locaction_updates";
    // The receiver in MapsActivity compares with this very constant.
    static final String UNKNOWN_LOCATION = "Unknown location";

    static boolean isRequestingLocationUpdates(Context context) {
        // Defaults to false when the key has never been written.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(KEY_REQUESTING_LOCATION_UPDATES, false);
    }

    static void setRequestingLocationUpdates(Context context, boolean requestingLocationUpdates) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(KEY_REQUESTING_LOCATION_UPDATES, requestingLocationUpdates).apply();
    }

    /**
     * Gives "(lat, lng)", the form the receiver in MapsActivity cuts apart.
     */
    static String getLocationText(Location location) {
        // Latitude 48.85 and longitude 2.35 give "(48.85, 2.35)"; a null location gives
        // UNKNOWN_LOCATION instead.
        return location == null ? UNKNOWN_LOCATION
                : "(" + location.getLatitude() + ", " + location.getLongitude() + ")";
    }

    static String getNotificationTitle(Context context) {
        // The timestamp uses the default locale's date-time format at the moment of the call.
        return context.getString(R.string.app_name) + ": location updated "
                + DateFormat.getDateTimeInstance().format(new Date());
    }
}
