/*
 * Shows a map on which the user sets a destination, by a long press or an autocomplete search, and
 * draws two circles around it. It then fetches driving routes and a weather forecast for that spot
 * on background tasks, and passes the destination with a travel speed to LocationUpdatesService
 * through a start intent. Location fixes come back through a BroadcastReceiver, created in
 * onResume, which parses them into currentLat and currentLng; both route tasks read those fields
 * on their worker threads. A place chosen in the picker gets a route from the current position, a
 * circle sized to that route's distance, and a marker whose info window can show the place photo.
 * onCreate must build the widgets, the route holders and serviceIntent before any map or search
 * callback can fire. The service is bound in onStart and unbound in onStop.
 */
package com.melrono;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.a.a_2;
import android.support.v4.app.j;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.k;
import com.google.android.gms.location.places.n;
import com.google.android.gms.location.places.p;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.g;
import com.google.android.gms.maps.model.h;
import com.google.android.gms.maps.model.i;
import com.google.android.gms.maps.model.l;
import com.google.android.gms.maps.model.m;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.c_2;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An activity that displays a map showing the place at the device's current location.
 */
public class MapsActivity extends j
        implements ComponentCallbacks2, SharedPreferences.OnSharedPreferenceChangeListener,
        AdapterView.OnItemSelectedListener,
        com.google.android.gms.maps.c.b, com.google.android.gms.maps.c.c_2, com.google.android.gms.maps.c.d,
        com.google.android.gms.maps.c.e, com.google.android.gms.maps.e {

    // The entry point to the Places API.
    private com.google.android.gms.location.places.d geoDataClient;
    // An AdView, Ad screen.
    private AdView adView;
    // An interstitial ad.
    private com.google.android.gms.ads.g interstitialAd;
    // Widgets.
    private LinearLayout spinnerLayout;
    /**
     * Shown while an alarm rings and hidden otherwise. onResume sets it from the static
     * LocationUpdatesService.alarmRinging flag, and each broadcast resets it from the intent's
     * ALARM_RINGING extra. onAlarmCancel and the end of onCreate hide it.
     */
    private ImageButton stopAlarmButton;
    private PlaceAutocompleteFragment placeAutocompleteFragment;
    private BoomMenuButton boomMenu;
    private Spinner forecastSpinner;
    private ImageButton spinnerButton;
    // The map.
    private com.google.android.gms.maps.c map;
    /**
     * Null until the first parsed location broadcast arrives. After that the receiver rebuilds it
     * from currentLat and currentLng on each fix, and handleNearbyResult centres the camera on it.
     */
    private LatLng currentLocation;
    // Used to select the geographical area that defines the alarm zone.
    private com.google.android.gms.maps.model.e zoneCircle;
    /**
     * Radius comes from the "AlarmDistance" preference and its border uses stylePattern.
     */
    private com.google.android.gms.maps.model.e alarmCircle;
    /**
     * Both belong to the picked-place flow: nearbyCircle is centred on the current location with
     * the route distance as its radius, and placeCircle has a fixed radius of 20 around the picked
     * place.
     */
    private com.google.android.gms.maps.model.e nearbyCircle; private com.google.android.gms.maps.model.e placeCircle;
    /**
     * Written on the main thread by the location receiver and read on worker threads when a route
     * URL is built. Both stay 0.0 until the first broadcast, so a route requested earlier starts
     * at 0,0.
     */
    private double currentLat;
    private double currentLng;
    /**
     * Set by a long press or an autocomplete result. These are the destination for DirectionsTask,
     * the weather URL and the service intent extra.
     */
    private double destLat;
    private double destLng;
    /**
     * Filled from the place picker in onActivityResult and read by NearbyRouteTask, placeCircle
     * and addressMarker.
     */
    private double placeLat;
    private double placeLng;

    /**
     * The info window adapter compares markers against addressMarker to decide whether to add the
     * place photo row.
     */
    private com.google.android.gms.maps.model.j addressMarker;
    /**
     * Replaced on each location fix. Only the first fix, when this is still null, moves the
     * camera.
     */
    private com.google.android.gms.maps.model.j currentLocationMarker;
    /**
     * At most one destination marker exists. Each new destination calls a() on the old one before
     * adding its own.
     */
    private com.google.android.gms.maps.model.j destinationMarker;
    // Stroke patterns for the alarm zone
    private final int shortSegmentLength = 10;
    private final int longSegmentLength = 20;
    private final h dotPattern = new h();
    private final g gapPattern = new g(shortSegmentLength);
    private final i dashPattern = new i(longSegmentLength);
    private final List<l> stylePattern =
            Arrays.asList(dotPattern, dashPattern, dotPattern, gapPattern, dashPattern);
    // Polylines are useful to show distances, routes, or coverage area.
    private m quickestPolyline; private m secondPolyline;
    private m thirdPolyline;
    private m nearbyPolyline;
    /**
     * In metres per second, so 27 m/s is about 97 km/h. Each boom menu choice replaces it, and the
     * value current when a destination is set goes to the service as the third token of
     * "DestinationLatLong".
     */
    private double topSpeed = 27; // top speed in metres per second
    /**
     * Each route keeps a distance value and text and a duration value and text. The duration value
     * is the response's value times 1000, so 754 becomes 754000. Distance values are stored
     * unchanged.
     */
    private Integer quickestDistanceValue;
    private String quickestDistanceText;
    private Integer quickestDurationValue;
    private String quickestDurationText;
    private Integer secondDistanceValue;
    private String secondDistanceText;
    private Integer secondDurationValue;
    private String secondDurationText;
    private String thirdDistanceText;
    private Integer thirdDistanceValue;
    private Integer thirdDurationValue;
    private String thirdDurationText;
    private String nearbyDistanceText;
    private Integer nearbyDistanceValue;
    private Integer nearbyDurationValue;
    private String nearbyDurationText;
    /**
     * Details of the place picked in onActivityResult. Each is filled with String.valueOf, so a
     * null name, address or phone becomes the text "null" in the marker.
     */
    private String placeId;
    private String placeName;
    private String placeAddress;
    private String placePhone;
    /**
     * Filled asynchronously by the second callback in fetchPlaceDetails. hasPlacePhoto is set true
     * before the photo lookup starts and false if the first callback's try block throws.
     */
    private Bitmap placePhoto;
    private boolean hasPlacePhoto;
    //material design weather fore cast
    public ArrayList<ParamBundle> forecastItems = new ArrayList<>();
    TextView outputView = null;
    MapsActivity hostActivity = null;
    /**
     * Request code for the place picker. onActivityResult acts only on results carrying this code.
     */
    int placeRequestCode = 1;
    /**
     * Scratch fields overwritten on each forecast entry parsed in handleWeatherResult.
     */
    private JSONArray forecastList;
    private JSONObject forecastObject;
    private String forecastTime;
    private JSONArray weatherArray;
    private JSONObject weatherObject;
    private Integer weatherId;
    private String weatherDescription;
    private String weatherIcon;
    /**
     * drawRoute writes the last parsed Directions response here. requestDirections writes the raw
     * JSON text into routeJson from the worker thread.
     */
    private JSONObject routesResponse;
    private JSONArray routesArray;
    private String routeJson;
    // A receiver registered with this activity to listen for messages sent from location
    private BroadcastReceiver locationReceiver;
    /**
     * Set by serviceConnection when the bind completes and cleared on disconnect. m_,
     * onAlarmCancel, onDestroy and the permission result all call it without a null check, so
     * those calls depend on the bind having completed.
     */
    private LocationUpdatesService locationService = null;
    private boolean isServiceBound = false;
    /**
     * locationDialog is shown when the map becomes ready and cancelled by the first location
     * broadcast. routeDialog lives for one DirectionsTask run and can also be cancelled by
     * onAlarmCancel.
     */
    private ProgressDialog locationDialog;
    private ProgressDialog routeDialog;
    private MapsActivity.WeatherForecastTask weatherTask;
    /**
     * Replaced on each DirectionsTask run, from the worker thread.
     */
    private HttpTextFetcher directionsFetcher;
    // The intent used to start the service.
    private Intent serviceIntent;
    // travel type labels for the boom menu
    private String[] travelTypes;
    /**
     * Created once in onCreate and reused. Each drawRoute or drawNearbyRoute call overwrites their
     * fields, and onPolylineClick reads the same objects.
     */
    ItemSettings quickestRoute; ItemSettings secondRoute; ItemSettings thirdRoute; ItemSettings nearbyRoute;
    // adapter for the weather forecast spinner
    SpinnerRowAdapter forecastAdapter;

    /**
     * Returns a zoom level that fits the given circle, slightly zoomed out.
     */
    public static float zoomForCircle(com.google.android.gms.maps.model.e circle) {
        // 15 is used when circle is null, which yields 14.5 after the final step.
        float zoomLevel = 15;
        if(circle != null) {
            double radius = circle.b();
            double scale = radius / 500;
            // Halving the radius zooms in one level. For radius 2000: scale 4, log2 gives 2, so
            // the level is 16 - 2 = 14, and 13.5 is returned. Radius 500 gives scale 1 and returns
            // 15.5.
            zoomLevel = (float) (16 - Math.log(scale) / Math.log(2));
        }
        return zoomLevel - (float) 0.5; //making zoom out of the circle zone
    }

    /**
     * Decodes an encoded polyline string into a list of coordinates
     */
    private List<LatLng> decodePolyline(String encoded) {
        // Reads pairs of variable-length signed deltas for latitude and longitude. Each character
        // minus 63 carries 5 data bits, and the 0x20 bit marks that more characters follow. Deltas
        // add to the running totals, so each point is relative to the one before. An empty string
        // returns an empty list. A string that ends mid-value makes charAt throw
        // StringIndexOutOfBoundsException.
        List<LatLng> poly = new ArrayList<LatLng>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;
        while (index < len) {
            int b, resultantShift = 0, resultant = 0;
            do {
                // The 5-bit chunks are placed least significant first by shifting each by 5 more
                // than the previous one.
                b = encoded.charAt(index++) - 63;
                resultant |= (b & 0x1f) << resultantShift;
                resultantShift += 5;
            } while (b >= 0x20);
            // The low bit carries the sign. Example: 'A' is 65, and 65 - 63 = 2 has no
            // continuation bit, so resultant is 2, which is even, and 2 >> 1 gives +1. '@' gives
            // 1, which is odd, so ~(1 >> 1) gives -1.
            int dlat = ((resultant & 1) != 0 ? ~(resultant >> 1) : (resultant >> 1));
            lat += dlat;
            resultantShift = 0;
            resultant = 0;
            do {
                b = encoded.charAt(index++) - 63;
                resultant |= (b & 0x1f) << resultantShift;
                resultantShift += 5;
            } while (b >= 0x20);
            int dlng = ((resultant & 1) != 0 ? ~(resultant >> 1) : (resultant >> 1));
            lng += dlng;
            // Totals are whole units of 1e-5 degrees, so a running total of 3850000 becomes 38.5.
            LatLng p = new LatLng(lat / 1E5, lng / 1E5);
            poly.add(p);
        }
        return poly;
    }

    /**
     * Same decoding as decodePolyline, step for step. Only drawNearbyRoute uses this one.
     */
    private List<LatLng> decodeSecondaryPolyline(String encoded) {
        List<LatLng> poly2 = new ArrayList<LatLng>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;
        while (index < len) {
            int b, resultantShift = 0, resultant = 0;
            do {
                b = encoded.charAt(index++) - 63;
                resultant |= (b & 0x1f) << resultantShift;
                resultantShift += 5;
            } while (b >= 0x20);
            int dlat = ((resultant & 1) != 0 ? ~(resultant >> 1) : (resultant >> 1));
            lat += dlat;
            resultantShift = 0;
            resultant = 0;
            do {
                b = encoded.charAt(index++) - 63;
                resultant |= (b & 0x1f) << resultantShift;
                resultantShift += 5;
            } while (b >= 0x20);
            int dlng = ((resultant & 1) != 0 ? ~(resultant >> 1) : (resultant >> 1));
            lng += dlng;
            LatLng p = new LatLng(lat / 1E5, lng / 1E5);
            poly2.add(p);
        }
        return poly2;
    }

    //do not disturb permission
    private void checkDoNotDisturb(){
    // On API 23 and later, when notification-policy access is not granted, this shows a toast and
    // opens the settings screen. It does not wait for the user, and runs on every onCreate.
    NotificationManager notificationManager =
    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    //android 6.0 and above
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
    //but notification privilege disabled,
    if (!notificationManager.isNotificationPolicyAccessGranted()) {
    //open the system settings so the user can grant the do not disturb permission
    Toast.makeText(getApplicationContext(),"Please allow access Do Not Disturb Mood",Toast.LENGTH_LONG).show();
    startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
    }

    }
    }

    /**
     * Each button gets an icon chosen by matching the label text in travelTypes. The click
     * listener sets topSpeed by button index alone.
     */
    private void setupBoomMenu() {
        boomMenu = (BoomMenuButton) findViewById(R.id.bmb);
        // Java assertions are disabled unless enabled at runtime, so a missing view would surface
        // as a NullPointerException on the next line instead.
        assert boomMenu != null;
        boomMenu.setButtonEnum(c_2.TextOutsideCircle);
        boomMenu.setPiecePlaceEnum(com.nightonke.boommenu.c.d.DOT_7_1);
        boomMenu.setButtonPlaceEnum(com.nightonke.boommenu.b.e.SC_7_3);
        // The loop runs for the count returned by getPiecePlaceEnum().a() and reads travelTypes[i]
        // for each index.
        for (int i = 0; i < boomMenu.getPiecePlaceEnum().a(); i++) {
            com.nightonke.boommenu.b.l.a item = null;
            // The labels must match these case strings exactly. A label that matches none leaves
            // item null, and that null is passed to boomMenu.a. A null label makes the switch
            // throw NullPointerException.
            switch (travelTypes[i]) {
                case "PublicBus50kmph":
                    item = new com.nightonke.boommenu.b.l.a()
                            .b(R.drawable.publicbus)
                            .a(travelTypes[i]);
                    break;
                case "Car-80kmph":
                    item = new com.nightonke.boommenu.b.l.a()
                            .b(R.drawable.car)
                            .a(travelTypes[i]); break;
                case "Bus-60kmph":
                    item = new com.nightonke.boommenu.b.l.a()
                            .b(R.drawable.bus)
                            .a(travelTypes[i]); break;
                case "Train-70kmph":
                    item = new com.nightonke.boommenu.b.l.a()
                            .b(R.drawable.train)
                            .a(travelTypes[i]); break;
                case "Auto-100kmph":
                    item = new com.nightonke.boommenu.b.l.a()
                            .b(R.drawable.auto)
                            .a(travelTypes[i]); break;
                case "BulletTrain-340kmph":
                    item = new com.nightonke.boommenu.b.l.a()
                            .b(R.drawable.bullettrain)
                            .a(travelTypes[i]); break;
                case "Expressway-130kmph":
                    item = new com.nightonke.boommenu.b.l.a()
                            .b(R.drawable.expressway)
                            .a(travelTypes[i]); break;
            }
            // getEnumConstants()[7] takes the eighth constant of com.nightonke.boommenu.a.b in
            // declaration order. It is set again on every pass of the loop.
            boomMenu.setBoomEnum(com.nightonke.boommenu.a.b.class.getEnumConstants()[7]);
            boomMenu.a(item);
            boomMenu.setDraggable(true);
        }
        boomMenu.setOnBoomListener(new com.nightonke.boommenu.f() {
            @Override
            public void d() {
                super.d();
            }
        });
        //click the icon event
        boomMenu.setOnBoomListener(new com.nightonke.boommenu.e() {
            @Override
            public void a(int index, com.nightonke.boommenu.b.a boomButton) {
                // The index is the button position, so the speed follows position, not label.
                // Which label sits at each index depends on the order of R.array.TravelType.
                switch (index) {
                    // Each value is km/h divided by 3.6, for example 80 / 3.6 ≈ 22.2, and 70 / 3.6
                    // ≈ 19.4.
                    case 0: //changed km to mts, topspeed
                        topSpeed = 22.2;
                        Toast.makeText(MapsActivity.this, "Travelling about 80KMph top speed", Toast.LENGTH_LONG).show(); break;
                    case 1:
                        topSpeed = 16.2;
                        Toast.makeText(MapsActivity.this, "Travelling about 60KMph top speed", Toast.LENGTH_LONG).show(); break;
                    case 2:
                        topSpeed = 19.4;
                        Toast.makeText(MapsActivity.this, "Travelling about 70KMph top speed", Toast.LENGTH_LONG).show(); break;
                    case 3:
                        topSpeed = 27.7;
                        Toast.makeText(MapsActivity.this, "Travelling about 100KMph top speed", Toast.LENGTH_LONG).show(); break;
                    case 4:
                        topSpeed = 91.6;
                        Toast.makeText(MapsActivity.this, "Travelling about 330KMph top speed", Toast.LENGTH_LONG).show(); break;
                    case 5:
                        topSpeed = 13.8;
                        Toast.makeText(MapsActivity.this, "Travelling about 50KMph top speed", Toast.LENGTH_LONG).show(); break;
                    case 6:
                        topSpeed = 36.1;
                        Toast.makeText(MapsActivity.this, "Travelling about 130KMph top speed", Toast.LENGTH_LONG).show(); break;
                }
            }
            @Override
            public void a() { }
            @Override
            public void b() {
                Log.d("BMB", "onBoomWillHide: " + boomMenu.b() + " " + boomMenu.c());
            }
            @Override
            public void c() {
                Log.d("BMB", "onBoomDidHide: " + boomMenu.b() + " " + boomMenu.c());
            }
            @Override
            public void d() {
                Log.d("BMB", "onBoomWillShow: " + boomMenu.b() + " " + boomMenu.c());
            }

            @Override
            public void e() {
                Log.d("BMB", "onBoomDidShow: " + boomMenu.b() + " " + boomMenu.c());
            }
        });
    }

    /**
     * Only prompts. If GPS is off, a toast appears and the location source settings open in a new
     * task, and onCreate carries on whatever the user does.
     */
    private void checkGpsEnabled(){
        //Check the gps is enabled or not
        LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        boolean gpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsProviderEnabled) {
            Toast.makeText(this, "Please turn on the GPS location service", Toast.LENGTH_SHORT).show();
            //Open GPS Settings
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * A null active network and a connected-false network are treated alike. Either opens the data
     * roaming settings screen, and onCreate does not wait for it.
     */
    private void checkInternetConnection(){
        //Open Internet settings if there is no internet connection
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(getApplicationContext(), "Please turn on the Internet to load the map", Toast.LENGTH_LONG).show();
            startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }//check inernet connection

    /**
     * Fetches the driving routes between the current location and the destination
     */
    private class DirectionsTask extends AsyncTask {
        /**
         * This is a raw AsyncTask: execute passes an empty Void array, and doInBackground returns
         * the response text as an Object, which onPostExecute casts back to String.
         */
        @Override
        protected void onPreExecute() {
            Log.i("A", "onPreExecute");
            super.onPreExecute();
            // A new dialog is made for each run, and handleDirectionsResult cancels it when the
            // run finishes.
            routeDialog = new ProgressDialog(MapsActivity.this);
            routeDialog.setMessage("Fetching route, Please wait 10 seconds ...");
            routeDialog.setIndeterminate(true);
            routeDialog.show();
        }

        @Override
        protected void onProgressUpdate(Object[] values) { publishDirectionsProgress((Void[]) values); }

        @Override
        public Object doInBackground(Object[] params) { return requestDirections((Void[]) params); }

        @Override
        protected void onPostExecute(Object result) {
            handleDirectionsResult((String) result);
        }

        /**
         * Builds the URL from the current and destination coordinates and returns whatever the
         * fetch gives. A null return means handleDirectionsResult draws nothing.
         */
        protected String requestDirections(Void... states) {
            Log.i("A", "doInBackground");
            directionsFetcher = new HttpTextFetcher();
            routeJson = directionsFetcher.fetch(buildDirectionsUrl(currentLat,
                    currentLng, destLat, destLng));
            return  routeJson;
        }

        /**
         * Runs on the main thread. It cancels the dialog and calls a() on every existing route
         * polyline before drawing, so routes from the previous destination are not drawn alongside
         * the new set.
         */
        protected void handleDirectionsResult(String result) {
                Log.i("A", "onPostExecute");
                // AsyncTask's own onPostExecute does nothing, so this call only keeps the usual
                // chaining.
                super.onPostExecute(result);
                routeDialog.cancel();
                if (quickestPolyline != null) {
                    quickestPolyline.a();
                }
                if (secondPolyline!= null) {
                    secondPolyline.a();
                }
                if (thirdPolyline != null) {
                    thirdPolyline.a();
                }
                if (result != null) {
                    drawRoute(result);
                }
            }

            protected void publishDirectionsProgress(Void... states) {
                super.onProgressUpdate(states);
            }
        }

    /**
     * The "RouteLoad" preference defaults to true. When it is off, no request is sent and a() is
     * called on any existing route polylines instead.
     */
    private void fetchRoutes() {
        Log.i("A", "connectTask");
        SharedPreferences alarmPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        boolean shouldFetchRoutes = alarmPreferences
                .getBoolean("RouteLoad", true);
        if (shouldFetchRoutes) {
            // Each call starts a new task. Two quick destination changes can run two tasks that
            // finish in either order, and the one that finishes last draws its routes.
            new MapsActivity.DirectionsTask().execute(new Void[0]);
        } else {
            if (quickestPolyline != null) {
                quickestPolyline.a();
                }
            if (secondPolyline!= null) {
                secondPolyline.a();
            }
            if (thirdPolyline != null) {
                thirdPolyline.a();
            }
        }
    }//fetchroutes for all directions

    /**
     * Chains two asynchronous requests. The first callback takes the metadata at index 0 from the
     * result's list and starts a photo request, and the second callback stores the bitmap in
     * placePhoto. The info window reads placePhoto when it is built, so a window opened before the
     * second callback shows no photo yet.
     */
    private void fetchPlaceDetails() {
        // Get the place photos.
        final com.google.android.gms.b.d<com.google.android.gms.location.places.l> photoMetadataResponse = geoDataClient.a(placeId);

        photoMetadataResponse.a(new com.google.android.gms.b.b<com.google.android.gms.location.places.l>() {

            @Override
            public void a(com.google.android.gms.b.d<com.google.android.gms.location.places.l> task) {
                // Get the list of photos.
                k photos = task.b().b();
                try {
                    // hasPlacePhoto is set true before the lookup. Any exception inside this try,
                    // for example from a place with no photos, resets it to false. The inner
                    // callback runs later, outside this try.
                    hasPlacePhoto = true;
                    // Get the first photo in the list.
                    com.google.android.gms.location.places.j photoMetadata = photos.b(0);
                    // Get the attribution text.
                    photoMetadata.d();
                    // Get a full-size bitmap for the photo.
                    com.google.android.gms.b.d<n> photoResponse = geoDataClient.a(photoMetadata);
                    photoResponse.a(new com.google.android.gms.b.b<n>() {
                        @Override
                        public void a(com.google.android.gms.b.d<n> task) {

                            n photo = task.b();
                            placePhoto= photo.b();
                        }
                    });
                } catch (Exception e) {
                    hasPlacePhoto = false;
                }
            }
        });
    } // Fetch details,like photo ,to show

    /**
     * The task runs on its own thread, so a() here runs on the old nearbyPolyline before the
     * request finishes. handleNearbyResult calls it again when the result arrives.
     */
    private void fetchNearbyRoute() {
        Log.i("A", "connectTaskNearby");
        new MapsActivity.NearbyRouteTask().execute(new Void[0]);
        if (nearbyPolyline != null) {
            nearbyPolyline.a();
        }
    }

    // Return true if the ACCESS_FINE_LOCATION permission is granted, otherwise return false
    private boolean hasLocationPermission() {
        // Only ACCESS_FINE_LOCATION is checked. Coarse location alone counts as not granted.
        int permissionState =
                a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    // Shows a rationale with an "OK" button before asking for the ACCESS_FINE_LOCATION
    // permission when one should be shown, otherwise asks for it directly.
    private void requestLocationPermission() {
        // Request code 34 is used on both paths and must match the check in
        // onRequestPermissionsResult.
        boolean shouldProvideRationale =
                android.support.v4.app.a.a(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (shouldProvideRationale) {
            Log.i("A", "Displaying permission rationale to provide additional context.");
            Snackbar.a(findViewById(android.R.id.content), R.string.permission_rationale,
                    -2)
                    .a(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            android.support.v4.app.a.a(MapsActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    34);
                        }
                    }).b();
        } else {
            Log.i("A", "Requesting permission");
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            android.support.v4.app.a.a(MapsActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    34);
        }
    }

    /**
     * Launches the place picker intent and shows the interstitial ad if it is loaded
     */
    public void Placecheck(View view) {
        Log.i("A", "Placecheck");
        com.google.android.gms.location.places.ui.b.a builder = new com.google.android.gms.location.places.ui.b.a();
        try {
            startActivityForResult(builder.a(this), placeRequestCode);
            if (interstitialAd.a()) {
                interstitialAd.b();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        } catch (com.google.android.gms.common.e e) {
            e.printStackTrace();
        } catch (com.google.android.gms.common.d e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the directions url from the start to the end destination, with alternative routes
     */
    public String buildDirectionsUrl(double sourceLat, double sourceLng, double destinationLat, double destinationLng) {
        return "https://maps.googleapis.com/maps/api/directions/json?origin="
                + Double.toString(sourceLat) + "," + Double.toString(sourceLng) + "&destination="
                + Double.toString(destinationLat) + "," + Double.toString(destinationLng)
                + "&sensor=false&mode=driving&alternatives=true";
    }

    /**
     * Sets up the map once it is ready: location layer, listeners and the custom info window
     */
    @Override
    public void a(com.google.android.gms.maps.c map) {
        Log.i("A", "onMapReady");
        this.map = map;
        // Handling permission - result
        int permissionCheck = a_2.a(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // progress bar
        locationDialog = new ProgressDialog(MapsActivity.this);
        locationDialog.setMessage("Detecting Your Location, Please wait Least 10 seconds ...");
        locationDialog.show();
        //ends
        this.map.c(true);
        this.map.b(true);
        // The casts pick which listener overload of map.a each call resolves to. This activity
        // implements all four interfaces.
        this.map.a((com.google.android.gms.maps.c.e) MapsActivity.this);
        this.map.a((com.google.android.gms.maps.c.b) MapsActivity.this);
        this.map.a((com.google.android.gms.maps.c.d) MapsActivity.this);
        this.map.a((com.google.android.gms.maps.c.c_2) MapsActivity.this);
        this.map.a(false);
        map.c().a(true);
        map.c().b(true);
       // a(marker) returns null and b(marker) builds the view. Nothing is cached, so each window
       // reads the marker's title and snippet and the current placePhoto at the time it is built.
       this.map.a(new com.google.android.gms.maps.c.a() {
            @Override
            public View a(com.google.android.gms.maps.model.j marker) {
                return null;
            }
            // Builds the info window contents from the marker's title and snippet,
            // adding the place photo for the address marker
            @Override
            public View b(final com.google.android.gms.maps.model.j marker) {
                LinearLayout info = new LinearLayout(MapsActivity.this);
                info.setOrientation(LinearLayout.VERTICAL);
                TextView title = new TextView(MapsActivity.this);
                title.setTextColor(getResources().getColor(R.color.black));
                title.setGravity(Gravity.CENTER);
                title.setText(marker.b());
                TextView snippet = new TextView(MapsActivity.this);
                snippet.setTextColor(getResources().getColor(R.color.gray));
                snippet.setGravity(Gravity.CENTER);
                snippet.setText(marker.c());
                info.addView(title);
                info.addView(snippet);
                LinearLayout addressContainer = new LinearLayout(MapsActivity.this);
                addressContainer.setOrientation(LinearLayout.HORIZONTAL);
                addressContainer.setGravity(Gravity.CENTER);
                LinearLayout containerLayout = new LinearLayout(MapsActivity.this);
                containerLayout.setOrientation(LinearLayout.VERTICAL);
                ImageView imageview = new ImageView(MapsActivity.this);
                imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageview.setAdjustViewBounds(true);
                // The photo row is attached only when a photo was found and the marker is
                // addressMarker. Because it is added before info, it sits above the title and
                // snippet.
                if (hasPlacePhoto) {
                    imageview.setImageBitmap(placePhoto);
                    addressContainer.addView(imageview);
                    if (marker.equals(addressMarker)) {
                        containerLayout.addView(addressContainer);
                    }
                }
                containerLayout.addView(info);
                return containerLayout;
            }
        });
    }

    /**
     * Clears the previous destination, marks the long-pressed position and draws the alarm zones
     */
    @Override
    public void a(LatLng point) {
        Log.i("A", "onMapLongClick");
            if (destinationMarker != null) {
                destinationMarker.a();
            }
            // These become the destination for the route request that fetchRoutes starts below.
            destLat = point.a;
            destLng = point.b;
            String gotLat = Double.toString(destLat);
            String gotLong = Double.toString(destLng);
            String gotInfo = "Latitude: " + gotLat + "\nLongitude: " + gotLong;
            destinationMarker = map.a(new com.google.android.gms.maps.model.k()
                    .a(point).a("Destination")
                    .b(gotInfo).a(com.google.android.gms.maps.model.b.a(30.0F)));
            map.a(com.google.android.gms.maps.b.a(point, 12.0F));
            // Only zoneCircle is checked. alarmCircle is assumed non-null whenever zoneCircle is,
            // because both are always created together here and in the search handler.
            if (zoneCircle != null) {
                zoneCircle.a();
                alarmCircle.a();
            }
            // Its radius is the "AlarmDistance" preference, default 2000, read fresh on every long
            // press.
            alarmCircle = map.a(new com.google.android.gms.maps.model.f()
                            .a(point)
                            .a(getResources()
                                    .getColor(R.color.circle2))
                            .a((double) PreferenceManager.getDefaultSharedPreferences(this)
                                    .getInt("AlarmDistance", 2000))
                            .b(0x22ffd700)
                            .a(9.0F));
            alarmCircle.a(true);
            zoomForCircle(alarmCircle);
            // Shows the middle screen circle, so consider this to be the second biggest circle
            zoneCircle = map.a(new com.google.android.gms.maps.model.f()
                            .a(point)
                            .a(getResources()
                                    .getColor(R.color.circle1))
                            .a(600.0)
                            .b(0x22ffa500));
            zoneCircle.a(true);
            zoomForCircle(zoneCircle);
            // Starts the background request here. stylePattern is applied to alarmCircle right
            // after, on the main thread, while the request runs.
            fetchRoutes(); //fetch the route between the two points
            // Styling the alarmCircle. A dot pattern is used to borders of the circle.
            alarmCircle.a(stylePattern);
            SharedPreferences alarmPreferences =
                    PreferenceManager.getDefaultSharedPreferences(this);
            boolean shouldFetchWeather = alarmPreferences
                    .getBoolean("WeatherLoad", true);
            // The "WeatherLoad" preference defaults to true. When it is off, the forecast button
            // is hidden and no request is made.
            if (shouldFetchWeather) {
                weatherTask = new MapsActivity.WeatherForecastTask(); // weather service
                // Latitude and longitude come straight from destLat and destLng, so a point at
                // 12.5, 77.25 gives "lat=12.5&lon=77.25".
                String forecastUrl = "https://api.openweathermap.org/data/2.5/forecast?lat="+ destLat + "&lon=" + destLng + "&appid=YOUR_OPENWEATHERMAP_API_KEY";
                weatherTask.execute(new String[]{forecastUrl});
            }
            else {
                spinnerButton.setVisibility(View.GONE);
            }
            // Packed as three space-separated numbers. For example, destLat 12.5, destLng 77.25
            // and topSpeed 22.2 give "12.5 77.25 22.2".
            serviceIntent.putExtra("DestinationLatLong", destLat + " " + destLng + " " + topSpeed);
            startService(serviceIntent);
    }

    /**
     * Compares against each stored route polyline and shows the values held in the matching
     * ItemSettings. Only the first route's toast has the quickest label. A click on nearbyPolyline
     * matches none of the three and shows nothing.
     */
    @Override
    public void a(m polyline) {
        Log.i("A", "onPolylineClick");
        if (polyline.equals(quickestPolyline)) {
            Toast.makeText(this, "* QUICKEST PATH *\nActual Distance: " + quickestRoute.getDistance()
                    + "\nTime :" + quickestRoute.getDuration(), Toast.LENGTH_LONG).show();
        }
        if (polyline.equals(secondPolyline)) {
            Toast.makeText(this, "Actual Distance: " + secondRoute.getDistance()
                    + "\nTime :" + secondRoute.getDuration(), Toast.LENGTH_LONG).show();
        }
        if (polyline.equals(thirdPolyline)) {
            Toast.makeText(this, "Actual Distance: " + thirdRoute.getDistance()
                    + "\nTime :" + thirdRoute.getDuration(), Toast.LENGTH_LONG).show();
        }
    }

    public class WeatherForecastTask extends AsyncTask {
        // Each task keeps its own body and connection, so a later task's worker thread cannot
        // change what this task's result reads.
        private String responseBody;
        private HttpURLConnection httpConnection = null;

        @Override
        protected Object doInBackground(Object[] objects) {
            return requestWeather((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleWeatherResult((String) result);
        }
        /**
         * Reads the body one char at a time into responseBody. Any exception, including a failed
         * connection or a non-success response that throws from getInputStream, returns null, and
         * whatever text was read so far stays in responseBody.
         */
        protected String requestWeather(String... array) {
            Log.i("C", "doInBackground");
            // Reset before the request so text from an earlier run cannot carry over into this
            // one.
            responseBody="";
            try {
                URL url = new URL(array[0]);
                httpConnection = (HttpURLConnection) url.openConnection();
                InputStream is = httpConnection.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);
                int data = isr.read();
                while (data != -1) {
                    char current = (char) data;
                    data = isr.read();
                    responseBody+=(current);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return responseBody;
        }

        /**
         * Parses responseBody, not the result argument. On success they hold the same text. After
         * a failure, result is null while responseBody holds "" or partial text, and the JSON
         * parse below throws and is caught.
         */
        protected void handleWeatherResult(String result) {
            super.onPostExecute(result);
            Log.i("C","onPostExecute");
            // The list is cleared rather than replaced because the spinner adapter built in
            // onCreate holds this same list. It is cleared here, on the main thread the adapter
            // reads it from.
            if (!forecastItems.isEmpty())
                forecastItems.clear();
            // The layout is always made visible. The button shows only when some body text was
            // received.
            spinnerLayout.setVisibility(View.VISIBLE);
            if (!responseBody.equals("")){
                spinnerButton.setVisibility(View.VISIBLE);
            } else {
                spinnerButton.setVisibility(View.GONE);
            }
            try {
                JSONObject forecast = new JSONObject(responseBody);
                forecastList = forecast.getJSONArray("list");
                // Reads exactly 14 entries. If the list has fewer, getJSONObject throws once the
                // index runs past the end. The catch then leaves the entries added before that
                // point, and the adapter still refreshes.
                for (int i = 0; i < 14; i++) {
                    ParamBundle forecastItem = new ParamBundle();
                    forecastObject = forecastList.getJSONObject(i);
                    // Get the time stamp
                    forecastTime = forecastObject.getString("dt_txt");
                    // The weather array
                    weatherArray = forecastObject.getJSONArray("weather");
                    // The first weather element
                    weatherObject = weatherArray.getJSONObject(0);
                    weatherId = weatherObject.getInt("id");
                    // View description
                    weatherDescription = weatherObject.getString("description");
                    // Capitalises the first letter only, so "light rain" becomes "Light rain".
                    String weatherDescriptionFirst = weatherDescription.substring(0, 1).toUpperCase() + weatherDescription.substring(1);
                    // There is also an "icon" field for weather icons
                    weatherIcon = weatherObject.getString("icon");
                    // For icon "10d" the name is "w10d". getIdentifier returns 0 when no such
                    // drawable exists. The value is used only for the spinner button, on the first
                    // entry.
                    String iconDrawableName = "w" + weatherIcon;
                    int iconResId = getResources().getIdentifier(iconDrawableName, "drawable", "das90.dlsna_000.das.com.melrono");
                    // The id ranges below do not overlap, so at most one branch fills an entry. An
                    // id outside all of them, such as 900, leaves the entry with no description,
                    // icon or time, but it is still added.
                    if (weatherId >= 200 && weatherId <= 232) {
                        forecastItem.setDescription(weatherDescriptionFirst);
                        forecastItem.setIconName("w11d");
                        forecastItem.setTime(forecastTime);
                    }
                    // ids 300 to 321 and 520 to 531 use the w09d icon
                    if (weatherId >= 300 && weatherId <= 321 || weatherId >= 520 && weatherId <= 531) {
                        forecastItem.setDescription(weatherDescriptionFirst);
                        forecastItem.setIconName("w09d");
                        forecastItem.setTime(forecastTime);
                    }
                    // snow id is between 600 and 622
                    if (weatherId == 511 || weatherId >= 600 && weatherId <= 622) {
                        forecastItem.setDescription(weatherDescriptionFirst);
                        forecastItem.setIconName("w13d");
                        forecastItem.setTime(forecastTime);
                    }
                    // rain id is between 500 and 504
                    if (weatherId >= 500 && weatherId <= 504) {
                        forecastItem.setDescription(weatherDescriptionFirst);
                        // The day icon is chosen only when the icon code is exactly "10d". Any
                        // other code in this range falls to "w10n".
                        forecastItem.setIconName(weatherIcon.equals("10d") ? "w10d" : "w10n");
                        forecastItem.setTime(forecastTime);
                    }
                    // ids 701 to 781 use the w50d icon
                    if (weatherId >= 701 && weatherId <= 781) {
                        forecastItem.setDescription(weatherDescriptionFirst);
                        forecastItem.setIconName("w50d");
                        forecastItem.setTime(forecastTime);
                    }
                    // sunny id is 800
                    if (weatherId == 800) {
                        forecastItem.setDescription(weatherDescriptionFirst);
                        // Same day or night choice as the rain case: "01d" gives "w01d", and
                        // anything else gives "w01n".
                        forecastItem.setIconName(weatherIcon.equals("01d") ? "w01d" : "w01n");
                        forecastItem.setTime(forecastTime);
                    }
                    // few clouds id is 801
                    if (weatherId == 801) {
                        forecastItem.setDescription(weatherDescriptionFirst);
                        forecastItem.setIconName(weatherIcon.equals("02d") ? "w02d" : "w02n");
                        forecastItem.setTime(forecastTime);
                    }
                    // scattered clouds id is 802
                    if (weatherId == 802) {
                        forecastItem.setDescription(weatherDescriptionFirst);
                        forecastItem.setIconName("w03d");
                        forecastItem.setTime(forecastTime);
                    }
                    // ids 803 and 804 use the w04d icon
                    if (weatherId == 803 || weatherId == 804) {
                        forecastItem.setDescription(weatherDescriptionFirst);
                        forecastItem.setIconName("w04d");
                        forecastItem.setTime(forecastTime);
                    }
                    // The first forecast entry sets the icon on the button that opens the spinner.
                    if (i == 0)
                        spinnerButton.setImageResource(iconResId);
                    forecastItems.add(forecastItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Called after the loop on the main thread, so the adapter sees the cleared and
            // refilled list in a single change.
            forecastAdapter.notifyDataSetChanged();
            // httpConnection is this task's own field, set during the request. It is null if
            // opening the connection failed before assignment.
            httpConnection.disconnect();
        }
    }

    /**
     * Draws the routes in reverse: index 2, then 1, then 0. The first route is added last with the
     * narrowest width. The length checks guard only the alternatives, so a response with one route
     * draws one line and a response with three draws three.
     */
    public void drawRoute(String jsonRoute){
        Log.i("A", "drawPath");
        try{
            final JSONObject json = new JSONObject(jsonRoute);
            routesResponse = json;
            routesArray = routesResponse.getJSONArray("routes");
            // length() > 2 means a third route exists. A response with two routes skips this
            // block.
            if (routesArray != null && routesArray.length() > 2) {
                JSONObject route3 = routesArray.getJSONObject(2);
                JSONObject poly3 = route3.getJSONObject("overview_polyline");
                String polyline3 = poly3.getString("points");
                List<LatLng> decodedPath3 = decodePolyline(polyline3);
                //draw the path
                thirdPolyline = map.a(new com.google.android.gms.maps.model.n()
                        .a(decodedPath3)
                        .b(true)
                        .a(12.0F)
                        .a(getResources().getColor(R.color.line3))
                        .a(true));
                JSONArray legs3 = route3.getJSONArray("legs");
                JSONObject leg3 = legs3.getJSONObject(0);
                JSONObject distance3 = leg3.getJSONObject("distance");
                JSONObject duration3 = leg3.getJSONObject("duration");
                // The response's duration value is scaled by 1000, so 1800 is stored as 1800000.
                // The distance value is stored as given.
                thirdDurationValue = duration3.getInt("value") * 1000;
                thirdDurationText = duration3.get("text").toString();
                thirdDistanceText = distance3.get("text").toString();
                thirdDistanceValue = distance3.getInt("value");
                thirdRoute.setDistanceValue(thirdDistanceValue);
                thirdRoute.setDistanceText(thirdDistanceText);
                thirdRoute.setDurationValue(thirdDurationValue);
                thirdRoute.setDurationText(thirdDurationText);
                // The ItemSettings object is passed to the polyline's a(...). onPolylineClick
                // reads thirdRoute directly, not from the polyline.
                thirdPolyline.a(thirdRoute);
            }
            if (routesArray != null && routesArray.length() > 1) {
                JSONObject route2 = routesArray.getJSONObject(1);
                JSONObject poly2 = route2.getJSONObject("overview_polyline");
                String polyline2 = poly2.getString("points");
                List<LatLng> decodedPath2 = decodePolyline(polyline2);
                secondPolyline = map.a(new com.google.android.gms.maps.model.n()
                        .a(decodedPath2)
                        .b(true)
                        .a(11.0F)
                        .a(getResources().getColor(R.color.line2))
                        .a(true));

                JSONArray legs2 = route2.getJSONArray("legs");
                JSONObject leg2 = legs2.getJSONObject(0);
                JSONObject distance2 = leg2.getJSONObject("distance");
                JSONObject duration2 = leg2.getJSONObject("duration");
                secondDurationValue = duration2.getInt("value") * 1000;
                secondDurationText = duration2.get("text").toString();
                secondDistanceText = distance2.get("text").toString();
                secondDistanceValue = distance2.getInt("value");
                secondRoute.setDistanceValue(secondDistanceValue);
                secondRoute.setDistanceText(secondDistanceText);
                secondRoute.setDurationValue(secondDurationValue);
                secondRoute.setDurationText(secondDurationText);
                secondPolyline.a(secondRoute);
            }
            // Index 0 is read without a length check. An empty routes array throws JSONException
            // here, and the catch below tells the user that no route was found.
            JSONObject route = routesArray.getJSONObject(0);
            JSONObject poly = route.getJSONObject("overview_polyline");
            String polyline = poly.getString("points");
            List<LatLng> decodedPath = decodePolyline(polyline);
            //draw the path
            quickestPolyline  = map.a(new com.google.android.gms.maps.model.n()
                    .a(decodedPath)
                    .b(true)
                    .a(10.0F)
                    .a(getResources().getColor(R.color.line))
                    .a(true));
            // By this point index 0 has already been read, so this check no longer changes the
            // outcome. It only wraps the reading of the first route's leg.
            if (routesArray != null && routesArray.length() > 0) {
                JSONArray legs = route.getJSONArray("legs");
                JSONObject leg = legs.getJSONObject(0);
                JSONObject distance = leg.getJSONObject("distance");
                JSONObject duration = leg.getJSONObject("duration");
                quickestDurationValue = duration.getInt("value") * 1000;
                quickestDurationText = duration.get("text").toString();
                quickestDistanceText = distance.get("text").toString();
                quickestDistanceValue = distance.getInt("value");
                quickestRoute.setDistanceValue(quickestDistanceValue);
                quickestRoute.setDistanceText(quickestDistanceText);
                quickestRoute.setDurationValue(quickestDurationValue);
                quickestRoute.setDurationText(quickestDurationText);
                quickestPolyline.a(quickestRoute);
            }
            // Reports the first route's distance text. After a JSONException, the catch shows "No
            // route found" instead.
            Toast.makeText(this, "Quickest Route Distance: " + quickestDistanceText, Toast.LENGTH_LONG).show();
            }catch(JSONException e){
                Toast.makeText(this, "No route found", Toast.LENGTH_LONG).show();
            }
            }

    @Override
    public boolean a(com.google.android.gms.maps.model.j marker) {
        Log.i("A", "onMarkerClick");
        // Retrieve the data from the marker.
        Integer clicks = (Integer) marker.d();
        // Check if a click count was set, then display the click count.
        if (clicks != null) {
            clicks = clicks + 1;
            marker.a(clicks);
            Toast.makeText(this,
                    marker.b() + " has been clicked " + clicks + " times.",
                    Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Same formula as zoomForCircle, with no 0.5 offset and truncated to int. Radius 700 gives
     * scale 1.4, log2 about 0.49, so 15.51, which truncates to 15. Radius 300 gives 16.74, which
     * truncates to 16.
     */
    public int zoomLevelForCircle(com.google.android.gms.maps.model.e circle) {
        int zoomLevel = 15;
        if(circle != null) {
            double radius = circle.b();
            double scale = radius / 500;
            zoomLevel =(int) (16 - Math.log(scale) / Math.log(2));
        }
        return zoomLevel;
    }

    /**
     * Builds the same URL format as buildDirectionsUrl. Only NearbyRouteTask calls it, with the
     * picked place as destination.
     */
    public String buildNearbyDirectionsUrl(double sourceLat, double sourceLng, double destinationLat, double destinationLng) {
        return "https://maps.googleapis.com/maps/api/directions/json?origin="
                + Double.toString(sourceLat) + "," + Double.toString(sourceLng) + "&destination="
                + Double.toString(destinationLat) + "," + Double.toString(destinationLng)
                + "&sensor=false&mode=driving&alternatives=true";
    }

    /**
     * Unlike DirectionsTask, it shows no progress dialog. Its result goes through
     * handleNearbyResult on the main thread.
     */
    private class NearbyRouteTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            Log.i("A", "onPreExecuteNearby");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Object[] values) { publishNearbyProgress((Void[]) values); }

        @Override
        public Object doInBackground(Object[] params) { return requestNearbyDirections((Void[]) params); }

        @Override
        protected void onPostExecute(Object result) {
                handleNearbyResult((String) result);
            }


        protected String requestNearbyDirections(Void... vals) {
            Log.i("A", "doInBackgroundNearby");
            // These locals shadow the activity fields of the same names, so a nearby request never
            // overwrites routeJson or directionsFetcher.
            HttpTextFetcher directionsFetcher = new HttpTextFetcher();
            String routeJson = directionsFetcher.fetch(buildNearbyDirectionsUrl(currentLat,
                    currentLng, placeLat, placeLng));
            return routeJson;
        }

            /**
             * When the result is null, the old nearbyPolyline is cleared but nothing new is drawn.
             * Otherwise it draws the route first, because that sets nearbyDistanceValue, which the
             * circle radius below needs.
             */
            protected void handleNearbyResult(String result) {
                Log.i("A", "onPostExecuteNearby");
                super.onPostExecute(result);
                if (nearbyPolyline != null) {
                    nearbyPolyline.a();
                }
                if (result != null) {
                    drawNearbyRoute(result);
                    if (nearbyCircle != null) {
                        nearbyCircle.a();
                    }
                    try {
                        // The radius is the route's distance value. If drawNearbyRoute found no
                        // distance, intValue() on null throws NullPointerException, and the empty
                        // catch skips both this circle and the camera move.
                        nearbyCircle = map.a(new com.google.android.gms.maps.model.f()
                                .a(new LatLng(currentLat, currentLng))
                                .a((double) nearbyDistanceValue.intValue())
                                .a(getResources()
                                        .getColor(R.color.dot_dark_screen1)));
                        nearbyCircle.a(false);
                        // Example: a distance of 4000 gives scale 8, log2 gives 3, so the camera
                        // zooms to 13 on the current location.
                        int zoom = zoomLevelForCircle(nearbyCircle);
                        map.a(com.google.android.gms.maps.b.a(currentLocation, zoom));
                    } catch (Exception e) {
                    }
                    if (placeCircle != null) {
                        placeCircle.a();
                    }
                    placeCircle = map.a(new com.google.android.gms.maps.model.f()
                            .a(new LatLng(placeLat, placeLng))
                            .a(20.0)
                            .a(3.0F)
                            .b(0x22db3236)
                            .a(getResources()
                                    .getColor(R.color.circle4)));
                    placeCircle.a(true);
                    // Both branches build the same marker. The only difference is that an existing
                    // addressMarker gets a() first. The info window adapter matches this marker to
                    // add the place photo.
                    if (addressMarker != null) {
                        addressMarker.a();
                        addressMarker = map.a(new com.google.android.gms.maps.model.k()
                                .a(new LatLng(placeLat, placeLng))
                                .a(placeName)
                                .b("Address: " + placeAddress + "\nPhone No: " + placePhone)
                                .a(com.google.android.gms.maps.model.b.a(0.0F)));
                    } else {
                        addressMarker = map.a(new com.google.android.gms.maps.model.k()
                                .a(new LatLng(placeLat, placeLng))
                                .a(placeName)
                                .b("Address: " + placeAddress + "\nPhone No: " + placePhone)
                                .a(com.google.android.gms.maps.model.b.a(0.0F)));
                    }
                }
            }

            protected void publishNearbyProgress(Void... states) {
                super.onProgressUpdate(states);
            }
    }

    /**
     * Uses only the first route in the response, drawn with width 5.
     */
    public void drawNearbyRoute(String jsonRoute){
        Log.i("A", "drawPathNearby");
        // A response without a distance must not leave the previous place's distance behind.
        nearbyDistanceValue = null;
        try{
            final JSONObject json = new JSONObject(jsonRoute);
            JSONArray jsonRouteArray = json.getJSONArray("routes");
            JSONObject route = jsonRouteArray.getJSONObject(0);
            JSONObject poly = route.getJSONObject("overview_polyline");
            String polyline = poly.getString("points");
            List<LatLng> decodedNearbyPath = decodeSecondaryPolyline(polyline);
            nearbyPolyline  = map.a(new com.google.android.gms.maps.model.n()
                    .a(decodedNearbyPath)
                    .b(true)
                    .a(5.0F)
                    .a(getResources().getColor(R.color.line4))
                    .a(true));
            // Only this block sets nearbyDistanceValue, so it stays null whenever the leg cannot
            // be read.
            if (jsonRouteArray != null && jsonRouteArray.length() > 0) {
                JSONArray legs = route.getJSONArray("legs");
                JSONObject leg = legs.getJSONObject(0);
                JSONObject distance = leg.getJSONObject("distance");
                JSONObject duration = leg.getJSONObject("duration");
                nearbyDurationValue = duration.getInt("value") * 1000;
                nearbyDurationText = duration.get("text").toString();
                nearbyDistanceText = distance.get("text").toString();
                nearbyDistanceValue = distance.getInt("value");
                nearbyRoute.setDistanceValue(nearbyDistanceValue);
                nearbyRoute.setDistanceText(nearbyDistanceText);
                nearbyRoute.setDurationValue(nearbyDurationValue);
                nearbyRoute.setDurationText(nearbyDurationText);
                nearbyPolyline.a(nearbyRoute);
            }
            Toast.makeText(this, "Route Distance to Nearby: " + nearbyDistanceText, Toast.LENGTH_LONG).show();
        }catch(JSONException e){
            Toast.makeText(this, "No route found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * map.a() returns the current type. Any type other than 1 switches back to 1.
     */
    public void changeType(View view) {
        Log.i("A", "changeType");
        // Toggles between the normal (1) and satellite (2) map types
        boolean satelliteView = false;
        if (map.a() == 1) {
            map.a(2);
            satelliteView = true;
        } else {
            map.a(1);
        }
        // The interstitial is shown only on the switch to satellite, and only if already loaded.
        if (interstitialAd.a() && satelliteView) {
            interstitialAd.b();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    public void clickTraffic(View view) {
        Log.i("A", "changeType");
        // Flips the state that map.b() reports, so every click reverses the last one.
        if (!map.b()) {
            map.a(true);
        } else {
            map.a(false);
        }
    }

    /**
     * The fragment must exist in the layout inflated by setContentView. onCreate calls this after
     * that point. The error callback a(Status) is left empty, so a failed search does nothing.
     */
    public void setupPlaceAutocomplete() {
        Log.i("A", "autocompletelocation");
        placeAutocompleteFragment = (PlaceAutocompleteFragment)
                getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);
        placeAutocompleteFragment.b("Destination");
        placeAutocompleteFragment.a(new com.google.android.gms.location.places.ui.c() {
            @Override
            public void a(Status status) {
            }
            @Override
            public void a(com.google.android.gms.location.places.e place) {
                if (destinationMarker != null) {
                    destinationMarker.a();
                    }
                // Both coordinates are copied before any marker or circle is built, because the
                // route task and service extra read the fields, not place.
                destLat = place.e().a;
                destLng = place.e().b;
                String newDest = "Place: " + place.c() + "\nLatitude: " + String.valueOf(destLat) + "\nLongitude: " + String.valueOf(destLng);
                // Apply the results from the search to the new destination
                destinationMarker = map.a(new com.google.android.gms.maps.model.k()
                        .a(new LatLng(destLat, destLng))
                        .a("Destination")
                        .b(newDest)
                        .a(com.google.android.gms.maps.model.b.a(30.0F)));
                map.a(com.google.android.gms.maps.b.a(place.e(), 12.0F));
                if (zoneCircle != null) {
                    zoneCircle.a();
                    alarmCircle.a();
                }
                alarmCircle = map.a(new com.google.android.gms.maps.model.f()
                        .a(new LatLng(destLat, destLng))
                        .a(getResources()
                                .getColor(R.color.circle2))
                        .a((double) PreferenceManager
                                .getDefaultSharedPreferences(MapsActivity.this)
                                .getInt("AlarmDistance", 2000))
                        .b(0x22ffd700)
                        .a(9.0F));
                alarmCircle.a(true);
                zoomForCircle(alarmCircle);
                // Shows the middle screen circle, so consider this to be the second biggest circle
                zoneCircle = map.a(new com.google.android.gms.maps.model.f()
                        .a(new LatLng(destLat, destLng))
                        .a(getResources()
                                .getColor(R.color.circle1))
                        .a(600.0)
                        .b(0x22ffa500));
                zoneCircle.a(true);
                zoomForCircle(zoneCircle);
                alarmCircle.a(stylePattern);
                fetchRoutes();
                SharedPreferences alarmPreferences =
                        PreferenceManager.getDefaultSharedPreferences(MapsActivity.this);
                boolean shouldFetchWeather = alarmPreferences
                        .getBoolean("WeatherLoad", true);
                if (shouldFetchWeather) {
                    weatherTask = new MapsActivity.WeatherForecastTask(); // weather service
                    String forecastUrl = "https://api.openweathermap.org/data/2.5/forecast?lat="+ destLat+ "&lon=" + destLng +"&appid=YOUR_OPENWEATHERMAP_API_KEY";
                    weatherTask.execute(new String[]{forecastUrl});
                }
                else {
                    spinnerButton.setVisibility(View.GONE);
                }
                // Same three-token format as the long-press handler, carrying topSpeed at the time
                // of the search.
                serviceIntent.putExtra("DestinationLatLong", destLat + " " +  destLng +" " + topSpeed);
                startService(serviceIntent);
            }
        });
    }

    public void guide(View view) {
        // Request code 100. onActivityResult acts only on placeRequestCode, so any result from
        // this activity is ignored.
        Intent jumpIntent = new Intent(this, GuideActivity.class);
        startActivityForResult(jumpIntent, 100);
    }


    // Requests location updates, asking for the location permission first if it is missing
    @Override
    public void m_() {
        // With the permission granted, this goes straight to the bound service. Otherwise it asks
        // for the permission, and onRequestPermissionsResult makes the same call once it is
        // granted.
        if (!hasLocationPermission()) {
            requestLocationPermission();
        } else {
            locationService.requestLocationUpdates();
        }
    }

    /**
     * Receives the place chosen in the place picker and shows its photo and the route to it
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results are handled. RESULT_OK stores the place's fields, then starts the
        // photo lookup and the nearby route. Both are asynchronous, so the marker can appear
        // before the photo arrives.
        Log.i("A", "onActivityResult");
        if (requestCode == placeRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                Intent mapReload = new Intent(this, MapsActivity.class);
                com.google.android.gms.location.places.e place = com.google.android.gms.location.places.ui.b.a(data, this);
                // String.valueOf on a null object gives "null", so missing place details show that
                // text rather than throwing.
                placeName = String.valueOf(place.d());
                placeAddress = String.valueOf(place.c());
                placePhone = String.valueOf(place.f());
                placeId = place.b();
                placeLat = place.e().a;
                placeLng = place.e().b;
                // Must run after placeId is set above, because the lookup reads the field.
                fetchPlaceDetails(); // load the place photo
                // Must run after placeLat and placeLng are set, because the task's worker thread
                // reads them.
                fetchNearbyRoute(); // draw the route to the picked place
                mapReload.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (resultCode == 2) {
                com.google.android.gms.location.places.ui.a.b(this, data);
            }
        }
    }

    /**
     * Hides the button and tells the service first. It then shows the ad if loaded, closes any
     * open route dialog, and finally calls AlarmHelper to stop and then reset the alarm.
     */
    public void onAlarmCancel(View view){
        Log.i("A", "onAlarmCancel");
        stopAlarmButton.setVisibility(View.INVISIBLE); locationService.onAlarmCancel();
        if (interstitialAd.a()) {
            interstitialAd.b();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        if (routeDialog != null && routeDialog.isShowing()) {
            routeDialog.cancel();
        }
        //cancel the alarm
        AlarmHelper.stopAlarm(this);
        AlarmHelper.resetAlarm(this);
    }
    /**
     * Keeps the app running in the background instead of closing it
     */
    @Override
    public void onBackPressed() {
        // The activity is not finished, so the receiver and the service binding stay as onPause
        // and onStop leave them.
        moveTaskToBack(true);
    }
    /**
     * Sets up the map, ads, menus and widgets
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        SupportMapFragment mapFragment =
                (SupportMapFragment) f()
                        .a(R.id.map);

        // Both checks only prompt the user. Setup continues whether or not GPS or a network is on.
        checkInternetConnection();

        checkGpsEnabled();

        travelTypes = getResources().getStringArray(R.array.TravelType);
        // Initializing the ads here
        com.google.android.gms.ads.h.a(this, "YOUR_ADMOB_APP_ID");
        interstitialAd = new com.google.android.gms.ads.g(this);
        interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.a(new com.google.android.gms.ads.a_2() {
            @Override
            public void c() {
                interstitialAd.a(new com.google.android.gms.ads.c_2.a().a());
            }
        });
        // Defining the ads view here
        adView = (AdView) findViewById(R.id.adView);
        com.google.android.gms.ads.c_2 adRequest = new com.google.android.gms.ads.c_2.a().a();
        interstitialAd.a(adRequest);
        com.google.android.gms.ads.c_2 adRequest2 = new com.google.android.gms.ads.c_2.a().a();
        adView.a(adRequest2);

        // Built on the application context so the same intent can be restarted from any
        // destination handler.
        serviceIntent = new Intent(MapsActivity.this.getApplicationContext(), LocationUpdatesService.class);

        // Map appears in the view within your activity
        mapFragment.a((com.google.android.gms.maps.e) this);

        //initializing
        quickestRoute = new ItemSettings();
        secondRoute = new ItemSettings();
        thirdRoute = new ItemSettings();
        nearbyRoute = new ItemSettings();
        stopAlarmButton =  ((ImageButton) findViewById(R.id.stopAlarm));

        setupPlaceAutocomplete();

        setupBoomMenu();
        // weather
        weatherTask = new MapsActivity.WeatherForecastTask(); // weather
        hostActivity = this;
        spinnerButton = ((ImageButton)findViewById(R.id.spinnerButton));
//material spinner weather
        forecastSpinner = (Spinner)findViewById(R.id.spinner);
        outputView = (TextView)findViewById(R.id.output);
        spinnerLayout = ((LinearLayout)findViewById(R.id.spinnerLayout));
        Resources res = getResources();
        // The adapter keeps the forecastItems list itself. handleWeatherResult refills that same
        // list and then calls notifyDataSetChanged.
        forecastAdapter = new SpinnerRowAdapter(hostActivity, R.layout.activity_spinnerrow, forecastItems, res);
        forecastSpinner.setAdapter(forecastAdapter);
        forecastSpinner.setOnItemSelectedListener(this);
        //ends here

        // Construct a GeoDataClient for the Google Places API
        geoDataClient = p.a(this, null);

        // Asks early only when LocationHelper reports that updates were being requested and the
        // permission is now missing.
        if (LocationHelper.isRequestingLocationUpdates(this) && !hasLocationPermission()) {
            requestLocationPermission();
        }
        checkDoNotDisturb();
        // Starts hidden. onResume then sets it from the service's alarmRinging flag.
        stopAlarmButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Stops the location service work and unregisters the location receiver
     */
    @Override
    protected void onDestroy() {
        // Assumes the service was bound at some point, since locationService is dereferenced
        // without a check.
        super.onDestroy();
        Log.i("A", "onDestroy");
        locationService.removeLocationUpdates();
        // Unregister the broadcast receiver that was registered during onResume().
        android.support.v4.a.c.a(this).a(locationReceiver);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //Setting the values to textviews for a selected item
        String output = "Selected Company : \n\n";
        // The selected row view must contain R.id.company and R.id.sub text views. Their texts are
        // joined on a new line and shown both in outputView and in a toast.
        output += ((TextView)view.findViewById(R.id.company)).getText().toString()+"\n";
        output += ((TextView) view.findViewById(R.id.sub)).getText().toString();
        outputView.setText(output);
        Toast.makeText(getApplicationContext(), output, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent){ }

    /**
     * Unregisters the location receiver while the activity is paused
     */
    @Override
    protected void onPause() {
        // Runs before super.onPause. The receiver object is kept, and onResume registers the same
        // instance again.
        android.support.v4.a.c.a(this).a(locationReceiver);
        super.onPause();
    }
    // callback received when a permissions request has been completed.
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        Log.i("A", "onRequestPermissionResult");
        // 34 is the code both requestLocationPermission paths use. Results with any other code are
        // ignored.
        if (requestCode == 34) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i("A", "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // location update has been granted, so the operation is requested again.
                locationService.requestLocationUpdates();
            } else {
                // Display a SnackBar with a button to request the missing permission.
                Snackbar.a(findViewById(android.R.id.content), R.string.permission_denied_explanation,
                        -2)
                        .a(R.string.settings, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package",
                                        "das90.dlsna_000.das.com.melrono", null);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .b();
            }
        }
    }

    /**
     * Shows the stop-alarm button state and listens for location broadcasts from the service
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The static flag gives the correct state straight away on resume, before any broadcast
        // arrives.
        stopAlarmButton.setVisibility(LocationUpdatesService.alarmRinging ? View.VISIBLE : View.INVISIBLE);
        // The BroadcastReceiver used to listen from broadcasts from the service.
        if (locationReceiver == null){
            // Created only once. Later resumes register the same receiver again with the same
            // filter.
            locationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Location location = intent.getParcelableExtra("das90.dlsna_000.das.com.melrono.location");
                    // A missing extra counts as false and hides the button.
                    Boolean alarmRinging = intent.getBooleanExtra("das90.dlsna_000.das.com.melrono.ALARM_RINGING", false);
                    if (alarmRinging){
                        stopAlarmButton.setVisibility(View.VISIBLE);
                    } else {
                        stopAlarmButton.setVisibility(View.INVISIBLE);
                    }
                    if (location != null) {
                        // The first broadcast with a location dismisses the waiting dialog shown
                        // when the map became ready.
                        if (locationDialog != null && locationDialog.isShowing()) {
                            locationDialog.cancel();
                        }
                        String loc = LocationHelper.getLocationText(location);
                        if (loc == "Unknown location") {
                            return;
                        } else {
                            // Takes the text between the first "(" and the first ")" and splits it
                            // on the comma. "(12.5,77.25)" gives "12.5" and "77.25".
                            // Double.valueOf trims surrounding spaces, so "(12.5, 77.25)" also
                            // works. A value that fails to parse keeps the previous coordinate.
                            int geoIndx = loc.indexOf("(");
                            int endIndx = loc.indexOf(")");
                            String geoVal = loc.substring(geoIndx + 1, endIndx);
                            String[] geoList = geoVal.split("\\,");
                            try {
                                currentLat = (Double.valueOf(geoList[0]));
                            }catch (NumberFormatException nfe){}
                            try {
                                currentLng = (Double.valueOf(geoList[1]));
                            }catch (NumberFormatException nfe){}
                            currentLocation = new LatLng(currentLat, currentLng);
                            // Only the first fix, when no marker exists yet, moves the camera, to
                            // zoom 11. Later fixes replace the marker but leave the camera where
                            // the user put it.
                            if (currentLocationMarker != null) {
                                currentLocationMarker.a();
                                currentLocationMarker = map.a(new com.google.android.gms.maps.model.k()
                                        .a(currentLocation)
                                        .a("My Location")
                                        .b("Note: This is just the updated location.\nUse the blue " +
                                                "dot to see your real time location")
                                        .a(com.google.android.gms.maps.model.b.a(210.0F)));
                            } else {
                                currentLocationMarker = map.a(new com.google.android.gms.maps.model.k()
                                        .a(currentLocation)
                                        .a("My Location")
                                        .b("Note: This is just the updated location.\nUse the blue " +
                                                "dot to see your real time location")
                                        .a(com.google.android.gms.maps.model.b.a(210.0F)));
                                map.a(com.google.android.gms.maps.b.a(currentLocation, 11.0F));
                            }

                        }

                    }

                }
            };
        }

        // Called on every resume, paired with the call in onPause. The filter accepts only intents
        // with this one action.
        android.support.v4.a.c.a(this).a(locationReceiver,
                new IntentFilter("das90.dlsna_000.das.com.melrono.broadcast"));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The branch body is empty, so this listener, registered in onStart, currently does
        // nothing for any key.
        if (key.equals("requesting_locaction_updates")) {
        }
    }

    @Override
    protected void onStart() {
        // BIND_AUTO_CREATE creates the service if needed. isServiceBound becomes true only later,
        // when onServiceConnected runs.
        super.onStart();
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
        // Bind to the service.
        bindService(new Intent(this, LocationUpdatesService.class),
                serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        // Unbinds only after a connection has been reported, and clears the flag so a second
        // onStop does not unbind twice.
        if (isServiceBound) {
            // Unbind from the service.
            unbindService(serviceConnection);
            isServiceBound = false;
        }
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
    }

    public void spinnerButtonClick(View view) {
        // Opens the spinner's dropdown as if the spinner itself had been tapped.
        forecastSpinner.performClick();
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the service to return its LocalBinder from onBind. getService then
            // gives the instance that all the service calls in this activity use.
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            locationService = binder.getService();
            isServiceBound = true;
        }

        /**
         * Called when a connection to the Service has been lost. This typically
         * happens when the process hosting the service has crashed or been killed.
         * This does <em>not</em> remove the ServiceConnection itself -- this
         * binding to the service will remain active, and you will receive a call
         * to {@link #onServiceConnected} when the Service is next running.
         *
         * @param name The concrete component name of the service whose
         *             connection has been lost.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing both fields means onStop will not unbind after a lost connection. Calls
            // through locationService would then throw until a later onServiceConnected sets it
            // again.
            locationService = null;
            isServiceBound = false;
        }

    };
}
