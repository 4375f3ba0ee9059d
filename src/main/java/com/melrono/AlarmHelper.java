/*
 * Undoes what a ringing alarm leaves behind: stopAlarm silences the vibrator and clears
 * LocationUpdatesService's ringing flag, and resetAlarm removes the saved destination.
 */
package com.melrono;

import android.content.Context;
import android.os.Vibrator;
import android.preference.PreferenceManager;

/**
 * Clears what a ringing alarm leaves outside LocationUpdatesService once the user stops it.
 */
class AlarmHelper {

    static void stopAlarm(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
        // Only the vibrator and this flag are reset here; the saved destination stays until
        // resetAlarm is called.
        LocationUpdatesService.alarmRinging = false;
    }

    // Forgets the destination that onStartCommand saved.
    static void resetAlarm(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove("DestinationLatLong").apply();
    }
}
