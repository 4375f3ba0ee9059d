/*
 * Builds a fully started MapsActivity under Robolectric alongside a live LocationUpdatesService.
 * The constructor's order matters: shared state and shadows are prepared first, then the service
 * is created and its binder registered before the activity is set up, so the activity's bind finds
 * it, and only then does settle run. settle passes started-service intents to onStartCommand and
 * refreshes the foreground flag of the RunningServiceInfo that ActivityManager reports, a single
 * object kept by the host across every settle call. map asks the fragment for its map and runs the
 * looper so that the callback fires.
 */
package com.melrono;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.c;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

/**
 * The host's part, which Android does and Robolectric does not: it creates LocationUpdatesService and hands its
 * binder to MapsActivity's bindService, reports the running service through ActivityManager, delivers started
 * intents to onStartCommand, grants the location permission as a user who accepted it, gives the device a
 * playable default ringtone, and runs the main looper. Background work of AsyncTasks runs when it is executed.
 */
public class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    public final LocationUpdatesService service;
    public final ActivityController<MapsActivity> controller;
    public final MapsActivity activity;
    /**
     * Only the component is set here; settle rewrites the foreground flag after each run.
     */
    private final ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
    /**
     * Counts delivered start intents and is never reset, so the first intent gets id 1, the next
     * 2, and so on.
     */
    private int startId;

    private AppHost(boolean locationGranted) {
        // Each run is a new process on Android: the support library's LocalBroadcastManager starts empty.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        if (locationGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Registers the default ringtone URI as a 60000 ms clip with no preparation delay; without
        // an entry the shadow player has nothing for that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ComponentName name = new ComponentName(app, LocationUpdatesService.class);
        running.service = name;
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class))
                .setServices(Collections.singletonList(running));
        service = Robolectric.buildService(LocationUpdatesService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(new Intent(app, LocationUpdatesService.class)));
        controller = Robolectric.buildActivity(MapsActivity.class).setup();
        activity = controller.get();
        settle();
    }

    /** Opens the map screen as Android would. */
    public static AppHost open(boolean locationGranted) {
        return new AppHost(locationGranted);
    }

    /** Runs the main looper for a second (layout and drawing included) and hands each intent started for the
     * service to its onStartCommand. */
    public void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Each delivery may start further services, so intents keep being taken until the queue is
        // empty; intents for other components are taken and dropped.
        for (Intent started = shadowOf(app).getNextStartedService(); started != null;
                started = shadowOf(app).getNextStartedService()) {
            if (LocationUpdatesService.class.getName().equals(started.getComponent().getClassName())) {
                service.onStartCommand(started, 0, ++startId);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // True only while a foreground notification exists and stopForeground has not been called
        // since.
        running.foreground = shadowOf(service).getLastForegroundNotification() != null
                && !shadowOf(service).isForegroundStopped();
    }

    /** The map that the map fragment hands out. */
    public c map() {
        // A one-element array carries the map out of the callback; if the callback has not run by
        // the end of the idle, null is returned.
        final c[] map = new c[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).a(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }
}
