/*
 * Robolectric tests for MapsActivity, run through AppHost against a map whose markers, circles,
 * polylines and camera can be read and whose long press, marker clicks and polyline clicks can be
 * fired. A test seeds preferences, opens the host, acts through the map, views, dialogs or
 * activity results, then lets queued work run with settle before asserting. The static helpers
 * here are reused by the other test classes, so their behaviour is shared: fix advances time,
 * delivers a GPS fix and settles, and prefs reads the same default preferences the app writes.
 */
package com.melrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.location.places.e;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.maps.c;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.j;
import com.google.android.gms.maps.model.m;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {
    /**
     * The destination most tests long-press; the service tests also measure distances from it.
     */
    static final LatLng PARIS = new LatLng(48.85, 2.35);
    static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The device reports a fix (accuracy 0: none) after enough time for any request interval. */
    static void fix(AppHost host, double lat, double lng, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Accuracy 0 skips setAccuracy, so hasAccuracy stays false and the service takes its
        // no-accuracy path.
        if (accuracy > 0) {
            location.setAccuracy(accuracy);
        }
        // Two hours of idle time let any pending request interval pass and run queued main-looper
        // work before the fix arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        // Timestamps are taken after idling, so the fix is current against the advanced clocks.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The fix goes to the listeners registered with the shadow LocationManager; settle follows
        // so its effects are visible before assertions.
        shadowOf(host.app.getSystemService(LocationManager.class)).simulateLocation(location);
        host.settle();
    }

    static j marker(c map, String title) {
        for (j marker : map.markers) {
            if (title.equals(marker.b())) {
                return marker;
            }
        }
        return null;
    }

    static String texts(View view) {
        // Depth first: a TextView adds its text and a trailing |, and a ViewGroup adds its
        // children's texts in order, so a window showing "Orsay" yields a string containing
        // "Orsay|".
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    static View mapView(AppHost host) {
        return host.activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
    }

    static SpinnerRowAdapter forecast(AppHost host) {
        return (SpinnerRowAdapter) ((Spinner) host.activity.findViewById(R.id.spinner)).getAdapter();
    }

    private static ShadowActivity.IntentForResult startedForResult(AppHost host, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
        // Discards earlier activities started for result until one with the wanted requestCode
        // appears.
        while (started.requestCode != requestCode) {
            started = shadowOf(host.activity).getNextStartedActivityForResult();
        }
        return started;
    }

    private static void assertDestination(AppHost host, c map, double lat, double lng, double alarmRadius) {
        // The expected destination state is the Destination marker at lat and lng, then two
        // circles: the alarm radius first and a fixed 600 m one second. It also has three routes
        // each ending at the destination within 1e-5 degrees, a 14-row forecast, and
        // DestinationLatLong holding lat, lng and the speed 27.0.
        j destination = marker(map, "Destination");
        assertEquals(lat, destination.position.a, 0);
        assertEquals(lng, destination.position.b, 0);
        assertEquals(2, map.circles.size());
        assertEquals(alarmRadius, map.circles.get(0).b(), 0);
        assertEquals(600, map.circles.get(1).b(), 0);
        assertEquals(3, map.polylines.size());
        for (m route : map.polylines) {
            assertEquals(lat, route.points.get(route.points.size() - 1).a, 1e-5);
            assertEquals(lng, route.points.get(route.points.size() - 1).b, 1e-5);
        }
        assertEquals(14, forecast(host).getCount());
        assertEquals(lat + " " + lng + " 27.0", prefs().getString("DestinationLatLong", null));
    }

    @Test
    public void mapScreenOpens() {
        AppHost host = AppHost.open(true);
        // Opening shows the detecting dialog, a toast and the notification policy settings screen,
        // and the map's load starts GPS requests.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Detecting Your Location"));
        assertTrue(ShadowToast.showedToast("Please allow access Do Not Disturb Mood"));
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS,
                shadowOf(host.activity).getNextStartedActivity().getAction());
        // The map's loaded callback had the service request updates.
        assertFalse(shadowOf(host.app.getSystemService(LocationManager.class))
                .getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        host.activity.findViewById(R.id.bmb).performClick();
        // The travel type dialog lists seven choices.
        assertEquals(7, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
        assertNotNull(forecast(host));
    }

    @Test
    public void permissionAskedAfterRationaleThenGrantedOrDenied() {
        // With the requesting flag true and FINE not granted, opening asks for the permission. A
        // required rationale puts a dialog first, and no request is made until its positive button
        // is pressed.
        prefs().edit().putBoolean(LocationHelper.KEY_REQUESTING_LOCATION_UPDATES, true).commit();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        AppHost host = AppHost.open(false);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(host.app.getString(R.string.permission_rationale), shadowOf(rationale).getMessage());
        assertNull(shadowOf(host.activity).getLastRequestedPermission());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        // The activity asks for location permission with request code 34.
        assertEquals(34, shadowOf(host.activity).getLastRequestedPermission().requestCode);

        shadowOf(host.app).grantPermissions(FINE);
        // After granting, the result is delivered directly, and a following fix then places the My
        // Location marker.
        host.activity.onRequestPermissionsResult(34, new String[]{FINE}, new int[]{PackageManager.PERMISSION_GRANTED});
        c map = host.map();
        fix(host, 48.8, 2.3, 10);
        assertNotNull(marker(map, "My Location"));

        // A denial shows an explanation dialog whose positive button opens this app's details
        // settings; the loop skips other intents started earlier.
        host.activity.onRequestPermissionsResult(34, new String[]{FINE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog denied = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(host.app.getString(R.string.permission_denied_explanation), shadowOf(denied).getMessage());
        denied.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        Intent settings = shadowOf(host.activity).getNextStartedActivity();
        while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(host.activity).getNextStartedActivity();
        }
        assertEquals("package:das90.dlsna_000.das.com.melrono", settings.getDataString());
    }

    @Test
    public void permissionAskedDirectlyWithoutRationale() {
        prefs().edit().putBoolean(LocationHelper.KEY_REQUESTING_LOCATION_UPDATES, true).commit();
        AppHost host = AppHost.open(false);
        assertEquals(34, shadowOf(host.activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void longPressSetsDestination() {
        // AlarmDistance 1500 becomes the radius of the first circle.
        prefs().edit().putInt("AlarmDistance", 1500).commit();
        AppHost host = AppHost.open(true);
        c map = host.map();
        fix(host, 48.8, 2.3, 10);
        map.longPress(PARIS);
        host.settle();
        assertDestination(host, map, 48.85, 2.35, 1500);
    }

    @Test
    public void searchedPlaceSetsDestination() {
        AppHost host = AppHost.open(true);
        c map = host.map();
        ((PlaceAutocompleteFragment) host.activity.getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment))
                .choosePlace(new e("louvre", "Louvre", "Rue de Rivoli", "+33 1", new LatLng(48.86, 2.33)));
        // choosePlace fires the fragment's selection as if the user picked this place. With no
        // AlarmDistance saved the radius is 2000, and the marker's c() text starts with the
        // address and the latitude.
        host.settle();
        assertDestination(host, map, 48.86, 2.33, 2000);
        assertTrue(marker(map, "Destination").c().startsWith("Place: Rue de Rivoli\nLatitude: 48.86"));
    }

    @Test
    public void routesToastTheQuickestAndTellTheirDistanceOnClick() {
        AppHost host = AppHost.open(true);
        c map = host.map();
        fix(host, 48.8, 2.3, 10);
        map.longPress(PARIS);
        host.settle();
        // Clicking route index 2 toasts the QUICKEST PATH summary. A second toast repeats its
        // distance, cut after the 17 characters of "Actual Distance: ".
        map.clickPolyline(map.polylines.get(2));
        host.settle();
        String quickest = ShadowToast.getTextOfLatestToast();
        assertTrue(quickest.matches("\\* QUICKEST PATH \\*\nActual Distance: [\\d.]+ km\nTime :\\d+ mins?"));
        assertTrue(ShadowToast.showedToast("Quickest Route Distance: " + quickest.split("\n")[1].substring(17)));
        // Any other route toasts only its distance and time.
        map.clickPolyline(map.polylines.get(0));
        host.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Actual Distance: [\\d.]+ km\nTime :\\d+ mins?"));
    }

    @Test
    public void noRoutesWhenRouteLoadIsOffOrTheServerIsDown() {
        // RouteLoad false skips routes altogether, and the stop button must still work when no
        // route was ever fetched.
        prefs().edit().putBoolean("RouteLoad", false).commit();
        AppHost host = AppHost.open(true);
        c map = host.map();
        map.longPress(PARIS);
        host.settle();
        assertTrue(map.polylines.isEmpty());
        // With no route ever fetched, the stop button still works.
        host.activity.findViewById(R.id.stopAlarm).performClick();

        prefs().edit().putBoolean("RouteLoad", true).commit();
        // While the offline property is set, requests fail: no route is drawn, yet the progress
        // dialog is still dismissed. The property is cleared in finally so later tests are
        // unaffected.
        System.setProperty("standin.offline", "true");
        try {
            map.longPress(new LatLng(48.9, 2.4));
            host.settle();
        } finally {
            System.clearProperty("standin.offline");
        }
        assertTrue(map.polylines.isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void forecastFillsTheSpinnerAndShowsTheChosenRow() {
        AppHost host = AppHost.open(true);
        host.map().longPress(PARIS);
        host.settle();
        SpinnerRowAdapter forecast = forecast(host);
        // Each of the 14 rows has text, an icon name of w, two digits and d or n, and an hourly
        // timestamp.
        for (int i = 0; i < 14; i++) {
            assertFalse(forecast.getItem(i).getDescription().isEmpty());
            assertTrue(forecast.getItem(i).getIconName().matches("w\\d\\d[dn]"));
            assertTrue(forecast.getItem(i).getTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:00:00"));
        }
        ImageButton button = host.activity.findViewById(R.id.spinnerButton);
        assertEquals(View.VISIBLE, button.getVisibility());
        // getCreatedFromResId gives the resource id the drawable was loaded from, so the button's
        // icon can be checked by its entry name.
        int icon = shadowOf(button.getDrawable()).getCreatedFromResId();
        assertTrue(host.app.getResources().getResourceEntryName(icon).matches("w\\d\\d[dn]"));
        button.performClick();
        ListPopupWindow list = shadowOf(host.app).getLatestListPopupWindow();
        assertTrue(list.isShowing());
        // Picking row 3 writes its description and time into the output view.
        list.performItemClick(3);
        host.settle();
        assertEquals("Selected Company : \n\n" + forecast.getItem(3).getDescription() + "\n" + forecast.getItem(3).getTime(),
                ((TextView) host.activity.findViewById(R.id.output)).getText().toString());

        // A second destination is picked before the first forecast is shown; its request runs on
        // its worker thread first, and fails.
        String url = "https://api.openweathermap.org/data/2.5/forecast?lat=48.9&lon=2.4&appid=YOUR_OPENWEATHERMAP_API_KEY";
        // requestWeather and handleWeatherResult, the task's background and result steps, are
        // called directly. The second task plays a later destination whose request fails first.
        // Its failure leaves the 14 rows in place, and handing in the first body afterwards still
        // leaves 14 rows and the button visible.
        MapsActivity.WeatherForecastTask first = host.activity.new WeatherForecastTask();
        String body = first.requestWeather(url);
        System.setProperty("standin.offline", "true");
        try {
            host.activity.new WeatherForecastTask().requestWeather(url);
        } finally {
            System.clearProperty("standin.offline");
        }
        assertEquals(14, forecast.getCount());
        first.handleWeatherResult(body);
        assertEquals(14, forecast.getCount());
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void weatherLoadOffHidesTheForecastButton() {
        prefs().edit().putBoolean("WeatherLoad", false).commit();
        AppHost host = AppHost.open(true);
        host.map().longPress(PARIS);
        host.settle();
        assertEquals(View.GONE, host.activity.findViewById(R.id.spinnerButton).getVisibility());
        assertEquals(0, forecast(host).getCount());
    }

    @Test
    public void forecastIdsPickTheirIconsAndAnUnknownIdLeavesTheRowEmpty() throws Exception {
        // Index 0's id 900 is expected to leave an empty row, and rows from index 5 on repeat the
        // last entry, so fourteen rows come from six cases.
        String[][] weather = {{"900", "tornado", "50d"}, {"501", "moderate rain", "10n"}, {"501", "moderate rain", "10d"},
                {"802", "scattered clouds", "03n"}, {"511", "freezing rain", "13d"}, {"210", "thunderstorm", "11n"}};
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < 14; i++) {
            String[] w = weather[Math.min(i, weather.length - 1)];
            // The hour is a 0 followed by i % 10, giving 00 to 09, so every timestamp matches the
            // hourly pattern.
            list.append(i == 0 ? "" : ",").append("{\"dt_txt\":\"2026-12-16 0").append(i % 10)
                    .append(":00:00\",\"weather\":[{\"id\":").append(w[0]).append(",\"description\":\"").append(w[1])
                    .append("\",\"icon\":\"").append(w[2]).append("\"}]}");
        }
        byte[] body = ("{\"list\":[" + list + "]}").getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back through getAddress; every
        // request gets the same JSON body with status 200.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            AppHost host = AppHost.open(true);
            MapsActivity.WeatherForecastTask task = host.activity.new WeatherForecastTask();
            task.handleWeatherResult(task.requestWeather("http://127.0.0.1:" + server.getAddress().getPort() + "/"));
            ParamBundle[] rows = host.activity.forecastItems.toArray(new ParamBundle[0]);
            assertEquals(14, rows.length);
            assertEquals("", rows[0].getDescription());
            assertEquals("", rows[0].getTime());
            // In these cases descriptions are capitalized, and the icon name is w plus the icon's
            // digits. Rain 501 keeps its d or n, while 802, 511 and 210 always get d.
            assertEquals("Moderate rain|w10n", rows[1].getDescription() + "|" + rows[1].getIconName());
            assertEquals("w10d", rows[2].getIconName());
            assertEquals("Scattered clouds|w03d", rows[3].getDescription() + "|" + rows[3].getIconName());
            assertEquals("w13d", rows[4].getIconName());
            assertEquals("w11d", rows[5].getIconName());
            assertEquals(R.drawable.w50d, shadowOf(((ImageButton) host.activity.findViewById(R.id.spinnerButton))
                    .getDrawable()).getCreatedFromResId());
        } finally {
            // stop(0) shuts the server without waiting, even when an assertion has failed.
            server.stop(0);
        }
    }

    @Test
    public void travelTypeSetsTheSpeedPassedToTheService() {
        AppHost host = AppHost.open(true);
        host.activity.findViewById(R.id.bmb).performClick();
        // Item 4 is the 330 km/h choice, and the speed saved with the destination, 91.6, is close
        // to 330 / 3.6 ≈ 91.67.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        assertEquals("Travelling about 330KMph top speed", ShadowToast.getTextOfLatestToast());
        host.map().longPress(PARIS);
        host.settle();
        // DestinationLatLong holds latitude, longitude and speed joined by single spaces.
        assertEquals("48.85 2.35 91.6", prefs().getString("DestinationLatLong", null));
    }

    @Test
    public void fixesMoveMyLocationAndCloseTheDialog() {
        AppHost host = AppHost.open(true);
        c map = host.map();
        fix(host, 48.8, 2.3, 10);
        // The first fix closes the detecting dialog, places My Location and zooms the camera to 11
        // on it. Later fixes move the same single marker without moving the camera.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(48.8, marker(map, "My Location").position.a, 0);
        assertEquals(11, map.camera.zoom, 0);
        fix(host, 48.6, 2.1, 10);
        assertEquals(1, map.markers.size());
        assertEquals(2.1, marker(map, "My Location").position.b, 0);
        assertEquals(48.8, map.camera.target.a, 0);
    }

    @Test
    public void pickedPlaceGetsPhotoRouteCirclesAndMarker() {
        AppHost host = AppHost.open(true);
        c map = host.map();
        fix(host, 48.8, 2.3, 10);
        // Placecheck starts the picker for result with request code 1, and the place comes back
        // through receiveResult as a RESULT_OK intent.
        host.activity.Placecheck(null);
        Intent picker = startedForResult(host, 1).intent;
        e place = new e("orsay", "Orsay", "1 Rue de la Legion", "+33 2", new LatLng(48.86, 2.326));
        shadowOf(host.activity).receiveResult(picker, Activity.RESULT_OK,
                com.google.android.gms.location.places.ui.b.resultIntent(place));
        host.settle();
        j address = marker(map, "Orsay");
        assertEquals("Address: 1 Rue de la Legion\nPhone No: +33 2", address.c());
        assertEquals(1, map.polylines.size());
        assertEquals(2, map.circles.size());
        // Around a picked place, the second circle is 20 m, the first is over 1000 m, and one
        // route is drawn to it.
        assertEquals(20, map.circles.get(1).b(), 0);
        assertTrue(map.circles.get(0).b() > 1000);
        map.clickMarker(address);
        host.settle();
        // The info window is the map view's first child, and its first child group holds the photo
        // ImageView first.
        ViewGroup window = (ViewGroup) ((ViewGroup) mapView(host)).getChildAt(0);
        ImageView photo = (ImageView) ((ViewGroup) window.getChildAt(0)).getChildAt(0);
        assertNotNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
        assertTrue(texts(window).contains("Orsay|"));
    }

    @Test
    public void togglesMarkerClickBackAndGuide() {
        AppHost host = AppHost.open(true);
        c map = host.map();
        // changeType toggles the value of a() between 2 and 1, and clickTraffic toggles the flag
        // read by b().
        host.activity.changeType(null);
        assertEquals(2, map.a());
        host.activity.changeType(null);
        assertEquals(1, map.a());
        host.activity.clickTraffic(null);
        assertTrue(map.b());
        host.activity.clickTraffic(null);
        assertFalse(map.b());
        fix(host, 48.8, 2.3, 10);
        map.clickMarker(marker(map, "My Location"));
        host.settle();
        assertTrue(texts(mapView(host)).startsWith("My Location|Note: This is just the updated location."));
        // Back moves the task to the back, and guide starts GuideActivity for result with code
        // 100.
        host.activity.onBackPressed();
        assertTrue(shadowOf(host.activity).isTaskMovedToBack());
        host.activity.guide(null);
        assertEquals(GuideActivity.class.getName(), startedForResult(host, 100).intent.getComponent().getClassName());
    }
}
