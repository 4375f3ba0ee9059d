/*
 * Runs as an Android service that receives device locations, compares each fix with a destination
 * from the start intent, and rings, vibrates and overrides the ringer once the fix is within the
 * saved alarm distance. onStartCommand parses the destination and starts tracking. Each location
 * reaches onNewLocation through locationCallback, which broadcasts it and, while tracking, runs
 * checkLocationDistance to ring, refresh the notification text and rebuild locationRequest.
 * Unbinding the last client moves the service into the foreground, and binding again takes it out.
 * stopAlarm and onAlarmCancel end tracking and restore the ringer state that overrideRingerMode
 * recorded.
 */
package com.melrono;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.z;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

public class LocationUpdatesService extends Service {

    // Returns true if this service is running in the foreground
    public boolean isForegroundServiceRunning(Context context) {
        Log.i("M", "serviceIsRunningInForeground");
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by this class's name and also requires the foreground flag, so a started
        // instance in the background gives false. checkLocationDistance uses this to post
        // notification updates only while the service is in the foreground.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (getClass().getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

    // Returns true if a service of the given class is running
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // requestLocationUpdates relies on this check to start the service itself, so the service
        // keeps running as a started service after clients unbind.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------------------------------------------- Alarm
    // Sound Start
    private void playAlarm() {
        Log.i("M", "alarmring");
        alarmRinging = true;
        // alarmState is "0" from onStartCommand until the first ring. playAlarm runs again on
        // every fix inside the alarm distance, so this gate saves the user's ring volume and
        // overrides the ringer only once per destination. Without it, originalVolume would be
        // overwritten with the alarm level.
        if (alarmState.equals("0")) {
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            overrideRingerMode();
            alarmState = "1";
        }
        Toast.makeText(this, "WAKE UP... WAKE UP...!!", Toast.LENGTH_LONG).show();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Alternates 500 ms off and 1000 ms on. Repeat index 0 loops the whole pattern until
            // the vibrator is cancelled in stopAlarm or onAlarmCancel.
            long[] pattern = {500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000};
            v.vibrate(VibrationEffect.createWaveform(pattern, 0));
        } else {
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            long[] pattern = {500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000};
            v.vibrate(pattern, 0);
        }
        if (alarmRingtone != null) {
            alarmRingtone.play();
        }
    }

    // Sound Stop
    public void stopAlarm() {
        Log.i("M", "onAlarmCancel");
        alarmRinging = false;
        // Clearing tracking stops onNewLocation from calling checkLocationDistance, so the next
        // fix does not start the alarm again.
        tracking = false;
        if (alarmRingtone != null) {
            alarmRingtone.stop();
        }
        vibrator.cancel();
        // At most one of the three flags is true, as set by the last overrideRingerMode. All three
        // stay null if it never ran, and then the ringer is left unchanged. Silent mode is
        // restored without the volume; normal and vibrate also get originalVolume back.
        if (wasVibrateModeWithVolume != null && wasVibrateModeWithVolume) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, originalVolume, 0);
        }
        if (wasSilent != null && wasSilent) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }
        if (wasVibrateMode != null && wasVibrateMode) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, originalVolume, 0);
        }
    }

    private String destinationLatLong;
    /**
     * "0" until the ringer has been overridden for the current destination, then "1".
     */
    private String alarmState;
    /**
     * Ring stream level read just before the first override, put back by stopAlarm and
     * onAlarmCancel.
     */
    private int originalVolume;
    private Boolean wasVibrateModeWithVolume;
    private Boolean wasVibrateMode;
    private Boolean wasSilent;

    /**
     * Records the current ringer mode in one flag, then forces the ring volume to the saved
     * "AlarmVolume" level. Silent is lifted to normal so the ringtone is heard. In normal mode, a
     * level of 0 switches to vibrate.
     */
    private void overrideRingerMode() {
        // saved alarm volume, defaulting to the maximum ring volume
        int alarmVolume = PreferenceManager.getDefaultSharedPreferences(this).getInt("AlarmVolume", audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
        // Only the mode seen now is restored when this alarm stops.
        wasSilent = wasVibrateMode = wasVibrateModeWithVolume = null;
        switch (audioManager.getRingerMode()) { // get the current ringer mode
            case AudioManager.RINGER_MODE_SILENT:
                wasSilent = true;
                Log.i("MyApp", "Silent mode");
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                wasVibrateMode = true;
                Log.i("MyApp", "Vibrate mode");
                audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                wasVibrateModeWithVolume = true;
                Log.i("MyApp", "Vibrate mode");
                if (alarmVolume != 0) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                } else {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                }
                break;
            default:
                break;
        }
        // The level is applied in every ringer mode, including vibrate, so the ring stream is
        // always raised or lowered to alarmVolume for the alarm.
        audioManager.setStreamVolume(AudioManager.STREAM_RING,
                alarmVolume,
                0);
    }

    public class LocalBinder extends Binder {
        /**
         * Returns the running instance itself, so a client bound in the same process calls its
         * methods directly.
         */
        LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }

    // Location variables
    private static long updateInterval = 6000L;// location update interval in milliseconds
    private static long smallestDisplacement = 10;// minimum displacement between update requests in meters
    /**
     * Derived from updateInterval: 6000 / 2 gives 3000 ms.
     */
    private static long fastestUpdateInterval = updateInterval / 2;
    /**
     * One-element array that Location.distanceBetween fills in checkLocationDistance.
     * createAdaptiveLocationRequest reads it, so it must be filled first.
     */
    private float[] distanceResults;
    private double speed;
    /**
     * Distance in meters that separates near handling from far handling. It is 12000 when the
     * parsed speed is exactly 91.6 and 6000 otherwise. It keeps its earlier value, 0 at first,
     * when the speed part does not parse.
     */
    private long switchDistance;
    private LocationRequest locationRequest;
    private com.google.android.gms.location.b fusedLocationClient;
    private com.google.android.gms.location.d locationCallback;
    private String notificationText;
    private Handler handler;
    private NotificationManager notificationManager;
    private final IBinder binder = new LocalBinder();
    /**
     * Set by onConfigurationChanged and cleared by onBind and onRebind. While it is true, onUnbind
     * does not move the service into the foreground.
     */
    private boolean changingConfig = false;

    // Updates count
    private  int updateCount = 0;
    // Update Factors
    private  int displacementFactor=3;
    /**
     * Divisors that createAdaptiveLocationRequest applies near the destination. Each is reset to 3
     * in onStartCommand and grows by one per near request, capped at 9 and 6.
     */
    private  int intervalFactor=3;
    /**
     * Count of consecutive fixes that have no accuracy or an accuracy of 500 m or more.
     */
    private int noFixCount = 0;
    // Broadcast Intent
    private Intent broadcastIntent;

    // Alarm Distance Settings
    private Integer alarmDistance;
    /**
     * Static, so the ringing state belongs to the class rather than to one instance.
     */
    static boolean alarmRinging;
    private Uri notificationUri; //Uri of default notification media.
    private Uri ringtoneUri; //Uri of default ringtone media.
    private AudioManager audioManager; //Access system volume to set alarm.
    private Ringtone defaultRingtone; //Ringtone for the system's default notification sound.
    private Ringtone alarmRingtone;
    private Vibrator vibrator;
    private String[] destinationParts;
    private double destLongitude;
    private double destLatitude;
    /**
     * True only from the moment onStartCommand receives a destination until stopAlarm or
     * onAlarmCancel runs.
     */
    private boolean tracking = false;

    private double remainingTime;
    private float displacementThreshold;
    private double currentLongitude;
    private double currentLatitude;
    private Location currentLocation;
    private boolean requestingUpdates =true;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("M", "onStartCommand");
        // Every start, with or without a destination, resets the adaptive counters and goes back
        // to the fixed high-accuracy request before the extras are read.
        updateCount=0;
        displacementFactor=3;
        intervalFactor=3;
        noFixCount=0;
        createLocationRequest();
        requestLocationUpdates();
        // Set only by the stop action that getNotification builds.
        boolean startedFromNotification = intent.getBooleanExtra(EXTRA_STARTED_FROM_NOTIFICATION, false);
        if(intent != null && intent.getStringExtra("DestinationLatLong")!=null) {
            destinationLatLong = intent.getStringExtra("DestinationLatLong");
            // Distance in meters, 2000 when no "AlarmDistance" has been saved.
            alarmDistance = PreferenceManager.getDefaultSharedPreferences(this).getInt("AlarmDistance", 2000);
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("DestinationLatLong", destinationLatLong).apply();
            // Expects latitude, longitude and speed separated by single spaces. For example, "12.5
            // 77.6 25" gives latitude 12.5, longitude 77.6 and speed 25, so switchDistance becomes
            // 6000. A part that fails to parse keeps that field's previous value.
            destinationParts = destinationLatLong.split(" ");
            try {
                destLatitude = Double.valueOf(destinationParts[0]);
            } catch (NumberFormatException nfe) {
            }
            try {
                destLongitude = Double.valueOf(destinationParts[1]);
            } catch (NumberFormatException nfe) {
            }
            try {
                speed = Double.valueOf(destinationParts[2]);
                if (speed == 91.6) switchDistance = 12000;
                else switchDistance = 6000;
            } catch (NumberFormatException nfe) {
            }
            tracking = true;
            // Arms playAlarm to save the volume and override the ringer on its first ring for this
            // destination.
            alarmState = "0";
        }
        // The notification's stop action removes updates and stops the service, even when a
        // destination was also supplied.
        if (startedFromNotification) {
            removeLocationUpdates();
            stopSelf();
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it until
        // it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("M", "in onBind()");
        // While a client is bound, the service leaves the foreground and its notification is
        // removed.
        stopForeground(true);
        changingConfig = false;
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        // When nothing is tracked, rebinding replaces the balanced request set in onUnbind with
        // the high-accuracy one.
        if (!tracking) {
            createLocationRequest();
            requestLocationUpdates();
        }
        Log.i("M", "onRebind");
        stopForeground(true);
        changingConfig = false;
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("M", "onUnbind");
        if (!tracking) {
            // When no destination is tracked, unbinding drops to the balanced request.
            createBalancedLocationRequest();
            requestLocationUpdates();
        }
        // Skipped during a configuration change, so a client that unbinds and rebinds for that
        // change does not bring up a foreground notification.
        if (!changingConfig && LocationHelper.isRequestingLocationUpdates(this)) {
            Log.i("M", "Starting foreground service");
            startForeground(NOTIFICATION_ID, getNotification());
        }

        return true; // Ensures onRebind() is called when a client re-binds.
    }


    // onCreate Function
    @Override
    public void onCreate() {
        Log.i("M", "onCreate");

        // The client and callback are created before createLocationRequest, getLastLocation and
        // any requestLocationUpdates call, because those use them.
        fusedLocationClient = com.google.android.gms.location.f.a(this);
        // Hands locationResult.a() to onNewLocation for each result the callback receives.
        locationCallback = new com.google.android.gms.location.d() {
            @Override
            public void a(LocationResult locationResult) {
                super.a(locationResult);
                onNewLocation(locationResult.a());
            }
        };
        // notificationUri is the default notification sound. alarmRingtone is built from
        // ringtoneUri, which holds the default ringtone.
        notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        defaultRingtone = RingtoneManager.getRingtone(this, notificationUri);
        ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        createLocationRequest();
        getLastLocation();

        HandlerThread handlerThread = new HandlerThread("M");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Android O requires a Notification Channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            // The channel id "channel_01" must match the id that getNotification sets on Android O
            // and later.
            NotificationChannel channel = new NotificationChannel("channel_01", name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Alarm
        defaultRingtone = RingtoneManager.getRingtone(this, notificationUri);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE); // get a reference to the system vibrator
        // Built from the default ringtone URI. playAlarm and stopAlarm check it for null before
        // playing or stopping it.
        alarmRingtone = RingtoneManager.getRingtone(this, ringtoneUri);

    }
    // last location
    private void getLastLocation() {
        Log.i("M", "getLastLocation");
        try {
            fusedLocationClient.e()
                    .a(new com.google.android.gms.b.b<Location>() {
                        @Override
                        public void a(com.google.android.gms.b.d<Location> task) {
                            // Stores task.b() as currentLocation only when task.a() is true and
                            // task.b() is non-null; otherwise currentLocation keeps its value.
                            if (task.a() && task.b() != null) {
                                currentLocation = task.b();
                            } else {
                                Log.w("M", "Failed to get location.");
                            }
                        }
                    });
        } catch (SecurityException unlikely) {
            // Only logged, so currentLocation stays as it was.
            Log.i("M", "Lost location permission." + unlikely);
        }
    }
    // Called when new Location is Received
    private void onNewLocation(Location location) {
        Log.i("M", "onNewLocation");
        // Null results are ignored, so nothing is broadcast for them.
        if (location != null) {
            currentLocation = location;
            currentLatitude = currentLocation.getLatitude();
            currentLongitude = currentLocation.getLongitude();
            // A new intent for each fix carries this location. checkLocationDistance may add
            // ALARM_RINGING to it before it is sent below.
            broadcastIntent = new Intent("das90.dlsna_000.das.com.melrono.broadcast");
            broadcastIntent.putExtra("das90.dlsna_000.das.com.melrono.location", location);
            if (tracking) {
                checkLocationDistance();
            }
            // Broadcast Intent
            android.support.v4.a.c.a(getApplicationContext()).a(broadcastIntent);
        }
    }
    // Calculate distance checks
    public void checkLocationDistance() {
        Log.i("M", "calculation");
        // Precondition: onNewLocation has just set currentLocation, currentLatitude,
        // currentLongitude and broadcastIntent.
        distanceResults = new float[1];
        Location.distanceBetween(currentLatitude, currentLongitude, destLatitude, destLongitude, distanceResults);
        distanceResults[0] = Math.abs(distanceResults[0]);
        // Distance divided by speed. For example, 3000 m at speed 25 gives 120. Any result under 7
        // is raised to 7 below.
        remainingTime = distanceResults[0] / speed;
        // Minimum Time
        if (remainingTime <= 7) {
            remainingTime = 7;
        }
        // Check if alarm needs to Sound!!
        if (alarmDistance >= distanceResults[0]) {
            if (tracking && alarmRingtone != null) {
                playAlarm();
                broadcastIntent.putExtra("das90.dlsna_000.das.com.melrono.ALARM_RINGING", alarmRinging);
            }
            // Stop Alarm and Tracking
            if (!tracking) {
                alarmRingtone.stop();
            }
        }
        // Still outside the alarm distance: broadcast the alarm state
        if (alarmDistance < distanceResults[0] && tracking && alarmRingtone != null) {
            alarmRingtone.isPlaying();
            broadcastIntent.putExtra("das90.dlsna_000.das.com.melrono.ALARM_RINGING", alarmRinging);
        }
        //Update Notification
        if (distanceResults[0] > switchDistance) {
            // time is stored in seconds
            if (remainingTime < 60) {
                Toast.makeText(this, "Next Time Location Check in " + String.valueOf((int) (remainingTime % 60)) + "Sec", Toast.LENGTH_LONG).show();
                notificationText = "Next Time Location Check in " + String.valueOf((int) (remainingTime % 60)) + "Sec";
            }
            if (remainingTime / 60 < 60 && remainingTime > 60) {
                Toast.makeText(this, "Next Time Location Check in " + String.valueOf((int) (remainingTime % 3600 / 60)) + "Min " + String.valueOf((int) (remainingTime % 60)) + "Sec", Toast.LENGTH_LONG).show();
                notificationText = "Next Time Location Check in " + String.valueOf((int) (remainingTime % 3600 / 60)) + "Min " + String.valueOf((int) (remainingTime % 60)) + "Sec";
            }
            if (remainingTime / 60 > 60) {
                Toast.makeText(this, "Next Time Location Check in " + String.valueOf((int) remainingTime / 3600) + "Hrs " + String.valueOf((int) (remainingTime % 3600) / 60) + "Min", Toast.LENGTH_LONG).show();
                notificationText = "Next Time Location Check in " + String.valueOf((int) remainingTime / 3600) + "Hrs " + String.valueOf((int) (remainingTime % 3600) / 60) + "Min";
            }
            // Uses the same NOTIFICATION_ID as startForeground, so this replaces the foreground
            // notification's text instead of adding a second notification.
            if (isForegroundServiceRunning(this)) {
                notificationManager.notify(NOTIFICATION_ID, getNotification());
            }
        }
        // Listen for Location Updates
        if (!currentLocation.hasAccuracy() || currentLocation.getAccuracy() >= 500) {// Accuracy is not available or Poor accuracy
            if (noFixCount == 0) {
                createLocationRequest();
                requestLocationUpdates();
            }
            noFixCount++;// Number of consecutive poor fixes
        } else {// Once the accuracy is good, update the adaptive request according to the variable
            noFixCount = 0;
            // remainingTime in seconds becomes the base interval in milliseconds; 120 gives
            // 120000.
            createAdaptiveLocationRequest((long) (remainingTime * 1000L));
            if(android.support.v4.app.a.a(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {return;}
            updateCount++;
            // The adaptive request is rebuilt on every good fix, and its factors grow each time,
            // but it is passed on only for odd counts: the 1st, 3rd and so on.
            if(updateCount%2==1){
                requestLocationUpdates();
            }
        }
    }
    private void createLocationRequest() {
        Log.i("M", "createLocationRequest");
        // Passes updateInterval (6000), fastestUpdateInterval (3000), smallestDisplacement (10)
        // and PRIORITY_HIGH_ACCURACY to a fresh request.
        locationRequest = new LocationRequest();
        locationRequest.a(updateInterval);
        locationRequest.b(fastestUpdateInterval);
        locationRequest.a((float) smallestDisplacement);
         locationRequest.a(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }
    // Create Adaptive Location Update Request
    private void createAdaptiveLocationRequest(long interval) {
        // Near the destination, the displacement is distance/displacementFactor, floored at 20 m,
        // and the interval is interval/intervalFactor, floored at 7000 ms. For example, 3000 m and
        // 600000 ms with both factors at 3 give 1000 m and 200000 ms.
        Log.i("M", "createLocationRequest3");
        locationRequest = new LocationRequest();
        // The caps apply before use, so displacementFactor runs 3, 4 and up to 9 and then stays at
        // 9, while intervalFactor runs 3 to 6 and stays at 6.
        if(displacementFactor>=9){displacementFactor=9;}
        if(intervalFactor>=6){intervalFactor=6;}
        if (distanceResults[0] < switchDistance) {//Close to the destination ( NearBy)
            displacementThreshold=distanceResults[0]/displacementFactor;
            if(displacementThreshold<=20){displacementThreshold=20;}
            int intervalValue=(int)(interval/intervalFactor);
            if(intervalValue<=7000){intervalValue=7000;}
            locationRequest.a((long) intervalValue);
            locationRequest.a(displacementThreshold);
            displacementFactor++;
            intervalFactor++;
        }
        // Near (below switchDistance) and far (at or above it) are exclusive. The far branch
        // halves both values, so 20000 m and 1600000 ms give 10000 m and 800000 ms, and the
        // factors do not change.
        if (distanceResults[0] >= switchDistance) {//Far from the destination
            displacementThreshold=distanceResults[0]/2;
            locationRequest.a(interval/2L);
            locationRequest.a(displacementThreshold);
        }
        locationRequest.a(LocationRequest.PRIORITY_HIGH_ACCURACY);
     }
     private void createBalancedLocationRequest() {
             Log.i("M", "createLocationRequest2");
             locationRequest = new LocationRequest();
             // Passes 240000 ms, 120000 ms and PRIORITY_BALANCED_POWER_ACCURACY. Only onUnbind
             // uses this, when no destination is tracked.
             locationRequest.a(4* 60000L);
              locationRequest.b(2*60000L);
             locationRequest.a(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
              }
    public void requestLocationUpdates() {
        Log.i("M", "Requesting location updates");
        requestingUpdates = true;
        // onUnbind checks this saved flag before moving the service into the foreground.
        LocationHelper.setRequestingLocationUpdates(this, true);
        if (!isServiceRunning(LocationUpdatesService.class)) {
            startService(new Intent(getApplicationContext(), LocationUpdatesService.class));
        }
        try {
            // Without fine-location permission, this returns quietly and leaves the saved flag
            // true.
            if(android.support.v4.app.a.a(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {return;}
            // Hands the current locationRequest and locationCallback, with the calling thread's
            // Looper, to fusedLocationClient.a. One of the create methods must have built
            // locationRequest first.
            fusedLocationClient.a(locationRequest, locationCallback, Looper.myLooper());
        } catch (SecurityException unlikely) {
            // Resets the saved flag, so onUnbind will not start a foreground notification.
            LocationHelper.setRequestingLocationUpdates(this, false);
            Log.i("M", "Lost location permission. Could not request updates. " + unlikely);
        }
    }
    public void removeLocationUpdates() {
        Log.i("M", "Removing location updates");
        requestingUpdates = false;
        try {
            // The flag is cleared and the service stopped only after this call returns. On
            // SecurityException the flag is set back to true.
            fusedLocationClient.a(locationCallback);
            Log.v("M", "Location update stopped .......................");
            LocationHelper.setRequestingLocationUpdates(this, false);
            stopSelf();
        } catch (SecurityException unlikely) {
            LocationHelper.setRequestingLocationUpdates(this, true);
            Log.i("M", "Lost location permission. Could not remove updates. " + unlikely);
        }
    }
    public void onAlarmCancel() {
        Log.i("M", "onAlarmCancel");
        alarmRinging = false;
        tracking = false;
        // Performs the same restore as stopAlarm, but first goes back to the high-accuracy
        // request, so location updates continue after tracking ends.
        if (!tracking) {
            createLocationRequest();
            requestLocationUpdates();
        }
        if (alarmRingtone != null) {
            alarmRingtone.stop();
        }
        vibrator.cancel();
        if (wasVibrateModeWithVolume != null && wasVibrateModeWithVolume) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, originalVolume, 0);
        }
        if (wasSilent != null && wasSilent) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }
        if (wasVibrateMode != null && wasVibrateMode) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, originalVolume, 0);

        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("M", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // Marks the next unbind as part of a configuration change, so onUnbind keeps the service
        // out of the foreground.
        changingConfig = true;
    }
    @Override
    public void onDestroy() {
        Log.i("M", "onDestroy");
        // Restores the ringer state before the service goes away, then stops the handler thread's
        // looper.
        stopAlarm();
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
        stopSelf();
    }
    // Notification

    private Notification getNotification() {
        Log.i("M", "getNotification");
        // This action starts the service with EXTRA_STARTED_FROM_NOTIFICATION, which
        // onStartCommand treats as a request to stop.
        Intent intent = new Intent(this, LocationUpdatesService.class);
        // Extra to tell if service has been started from the notification
        intent.putExtra(EXTRA_STARTED_FROM_NOTIFICATION, true);
        // FLAG_UPDATE_CURRENT keeps one pending intent for request code 0 and refreshes its
        // extras.
        PendingIntent servicePendingIntent = PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The second action opens MapsActivity. notificationText stays null until
        // checkLocationDistance first sets it.
        PendingIntent activityPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, MapsActivity.class), 0);
        // Builder for the notification
        z.c notificationBuilder = new z.c(this)
                .a(R.drawable.ic_launch, getString(R.string.launch_activity),
                        activityPendingIntent)
                .a(R.drawable.ic_cancel, getString(R.string.remove_location_updates),
                        servicePendingIntent)
                .b(notificationText)
                .a((CharSequence) LocationHelper.getNotificationTitle(this))
                .a(true)
                .b(Notification.PRIORITY_HIGH)
                .a(R.drawable.monotravelweather)
                .c(notificationText)
                .c(getResources().getColor(R.color.Orange))
                .b(false)
                .a(System.currentTimeMillis());
        // Set the Channel ID for Android O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.a("channel_01"); // Channel ID
        }
        return notificationBuilder.a();
    }
    /**
     * Key shared by getNotification, which sets it, and onStartCommand, which reads it.
     */
    private static final String EXTRA_STARTED_FROM_NOTIFICATION = "das90.dlsna_000.das.com.melrono.started_from_notification";
    /**
     * startForeground and notify share this id, so there is only one notification.
     */
    private static final int NOTIFICATION_ID = 12345678;
}
