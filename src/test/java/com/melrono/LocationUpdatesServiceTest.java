/*
 * Robolectric tests for LocationUpdatesService, driven through AppHost. A destination is set by
 * long-pressing PARIS, and MapsActivityTest.fix then feeds GPS fixes. The tests check the ringing
 * flag, the vibrator, the ringer mode and ring volume, the requests handed to the shadow
 * LocationManager, and the foreground notification shown after unbinding. Each case seeds
 * AlarmVolume before opening the host, because the ring volume is set from it when the alarm
 * fires.
 */
package com.melrono;

import static com.melrono.MapsActivityTest.PARIS;
import static com.melrono.MapsActivityTest.fix;
import static com.melrono.MapsActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationUpdatesServiceTest {

    /**
     * The ring volume starts at 5, so tests can see it changed to AlarmVolume while ringing and
     * returned to 5 after stopping.
     */
    private static AppHost destinationAtParis(int ringerMode, int alarmVolume) {
        prefs().edit().putInt("AlarmVolume", alarmVolume).commit();
        AppHost host = AppHost.open(true);
        audio(host).setRingerMode(ringerMode);
        audio(host).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        host.map().longPress(PARIS);
        host.settle();
        return host;
    }

    private static AudioManager audio(AppHost host) {
        return host.app.getSystemService(AudioManager.class);
    }

    private static boolean vibrating(AppHost host) {
        return shadowOf(host.app.getSystemService(Vibrator.class)).isVibrating();
    }

    private static LocationRequest request(AppHost host, String provider) {
        // Takes the last entry, the newest request for that provider.
        List<LocationRequest> requests = shadowOf(host.app.getSystemService(LocationManager.class)).getLocationRequests(provider);
        return requests.get(requests.size() - 1);
    }

    private static float metresToParis(double lat, double lng) {
        float[] metres = new float[1];
        // distanceBetween writes the metres into the first slot of the result array.
        Location.distanceBetween(lat, lng, PARIS.a, PARIS.b, metres);
        return metres[0];
    }

    @Test
    public void fixWithinAlarmDistanceRingsAndOutsideDoesNot() {
        AppHost host = destinationAtParis(AudioManager.RINGER_MODE_NORMAL, 3);
        View stop = host.activity.findViewById(R.id.stopAlarm);
        // Point 48.7, 2.35 is about 17 km south of PARIS, outside the default 2000 m alarm
        // distance; 48.851, 2.351 is about 130 m away, inside it.
        fix(host, 48.7, 2.35, 10);
        assertFalse(LocationUpdatesService.alarmRinging);
        assertEquals(View.INVISIBLE, stop.getVisibility());

        fix(host, 48.851, 2.351, 10);
        assertTrue(LocationUpdatesService.alarmRinging);
        assertTrue(ShadowToast.showedToast("WAKE UP... WAKE UP...!!"));
        assertTrue(vibrating(host));
        // A normal ringer stays normal, and the ring stream is set to the seeded AlarmVolume of 3.
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio(host).getRingerMode());
        assertEquals(3, audio(host).getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(View.VISIBLE, stop.getVisibility());
    }

    @Test
    public void stopButtonSilencesAndRestoresTheRinger() {
        AppHost host = destinationAtParis(AudioManager.RINGER_MODE_NORMAL, 3);
        fix(host, 48.851, 2.351, 10);
        host.activity.findViewById(R.id.stopAlarm).performClick();
        host.settle();
        assertFalse(LocationUpdatesService.alarmRinging);
        assertFalse(vibrating(host));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio(host).getRingerMode());
        // The stream returns to the 5 it had before the alarm, and DestinationLatLong is gone.
        assertEquals(5, audio(host).getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(View.INVISIBLE, host.activity.findViewById(R.id.stopAlarm).getVisibility());
        assertNull(prefs().getString("DestinationLatLong", null));
        // Tracking is over: a later fix inside the radius does not ring again.
        fix(host, 48.8505, 2.3505, 10);
        assertFalse(LocationUpdatesService.alarmRinging);
    }

    @Test
    public void ringerModesAreOverriddenAndRestored() {
        // AlarmVolume 0 means vibration only, so a normal ringer is switched to vibrate. A silent
        // ringer with volume 4 is switched to normal so the ring can sound. onAlarmCancel puts
        // back whichever mode was there before.
        AppHost host = destinationAtParis(AudioManager.RINGER_MODE_NORMAL, 0);
        fix(host, 48.851, 2.351, 10);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio(host).getRingerMode());
        host.service.onAlarmCancel();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio(host).getRingerMode());

        host = destinationAtParis(AudioManager.RINGER_MODE_SILENT, 4);
        fix(host, 48.851, 2.351, 10);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio(host).getRingerMode());
        assertEquals(4, audio(host).getStreamVolume(AudioManager.STREAM_RING));
        host.service.onAlarmCancel();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio(host).getRingerMode());
        // The next destination rings in normal mode; stopping it restores normal, not silent.
        audio(host).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // Long-pressing again re-arms tracking, and the ringer mode to restore is taken afresh
        // when this alarm fires.
        host.map().longPress(PARIS);
        host.settle();
        fix(host, 48.8505, 2.3505, 10);
        host.service.onAlarmCancel();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio(host).getRingerMode());
    }

    @Test
    public void adaptiveRequestsFollowTheDistanceLeft() {
        AppHost host = destinationAtParis(AudioManager.RINGER_MODE_NORMAL, 3);
        // Near (under 6000 m): a third of the distance and of the time left, at 27 m/s.
        fix(host, 48.82, 2.35, 10);
        // Point 48.82 is about 3340 m from PARIS, and 3340 / 27 ≈ 124 s, so the interval is about
        // 41 s, above the 7 s floor, and the minimum distance is about 1110 m.
        float near = metresToParis(48.82, 2.35);
        LocationRequest gps = request(host, LocationManager.GPS_PROVIDER);
        assertEquals(Math.max(7000, (long) (near / 27 * 1000) / 3), gps.getIntervalMillis());
        assertEquals(near / 3, gps.getMinUpdateDistanceMeters(), 0.01);

        // Only every other good fix submits its request.
        fix(host, 48.4, 2.35, 10);
        assertEquals(near / 3, request(host, LocationManager.GPS_PROVIDER).getMinUpdateDistanceMeters(), 0.01);

        // Far: half of the distance and of the time left, and the time left is told.
        fix(host, 48.3, 2.35, 10);
        // Point 48.3 is about 61,150 m away, or roughly 2265 s at 27 m/s. That gives an interval
        // of about 1132 s, a minimum distance of about 30,575 m, and a toast of roughly 37Min
        // 45Sec.
        float far = metresToParis(48.3, 2.35);
        double seconds = far / 27.0;
        gps = request(host, LocationManager.GPS_PROVIDER);
        assertEquals((long) (seconds * 1000) / 2, gps.getIntervalMillis());
        assertEquals(far / 2, gps.getMinUpdateDistanceMeters(), 0.01);
        assertEquals("Next Time Location Check in " + (int) (seconds % 3600 / 60) + "Min " + (int) (seconds % 60) + "Sec",
                ShadowToast.getTextOfLatestToast());

        // A fix without accuracy falls back to the fixed request.
        fix(host, 48.2, 2.35, 0);
        gps = request(host, LocationManager.GPS_PROVIDER);
        // These are the fixed request's 6000 ms and 10 m, which do not depend on the distance
        // left.
        assertEquals(6000, gps.getIntervalMillis());
        assertEquals(10, gps.getMinUpdateDistanceMeters(), 0);
    }

    @Test
    public void unboundWithoutDestinationTheRequestIsBalanced() {
        AppHost host = AppHost.open(true);
        // Pausing and stopping the activity before onUnbind mirrors the screen going away. With no
        // destination saved, the network-provider request is the balanced one at 240000 ms, four
        // minutes.
        host.controller.pause().stop();
        host.service.onUnbind(new Intent(host.app, LocationUpdatesService.class));
        LocationRequest balanced = request(host, LocationManager.NETWORK_PROVIDER);
        assertEquals(240000, balanced.getIntervalMillis());
    }

    @Test
    public void unbindingShowsTheNotificationWhoseRemoveActionStopsTheService() {
        AppHost host = destinationAtParis(AudioManager.RINGER_MODE_NORMAL, 3);
        // A far fix comes first, so the latest toast holds the next-check text that the
        // notification is expected to repeat.
        fix(host, 48.3, 2.35, 10);
        host.controller.pause().stop();
        host.service.onUnbind(new Intent(host.app, LocationUpdatesService.class));
        host.settle();
        Notification notification = shadowOf(host.service).getLastForegroundNotification();
        assertEquals(ShadowToast.getTextOfLatestToast(), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(host.app.getString(R.string.remove_location_updates), notification.actions[1].title.toString());

        // getSavedIntent gives the intent inside the action's PendingIntent. Delivering it to
        // onStartCommand must stop the service, drop every location listener and clear the
        // requesting flag.
        Intent remove = shadowOf(notification.actions[1].actionIntent).getSavedIntent();
        host.service.onStartCommand(remove, 0, 99);
        assertTrue(shadowOf(host.service).isStoppedBySelf());
        assertTrue(shadowOf(host.app.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
        assertFalse(LocationHelper.isRequestingLocationUpdates(host.app));
    }
}
