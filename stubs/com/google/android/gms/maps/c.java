// Stand-in for Play services' GoogleMap, a renderer not rebuilt here. It keeps what is added to it (markers, circles,
// polylines, camera, type, traffic) and calls its listeners through the main looper. Host-side entry points, for user
// gestures: longPress(LatLng), clickMarker(j) (then its info window from the adapter is shown on the map's view), and
// clickPolyline(m).
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.j;
import com.google.android.gms.maps.model.k;
import com.google.android.gms.maps.model.m;
import com.google.android.gms.maps.model.n;

import java.util.ArrayList;
import java.util.List;

public class c {
    // Info window adapter: a(marker) the whole window, b(marker) its contents.
    public interface a {
        View a(j marker);

        View b(j marker);
    }

    // Long press.
    public interface b {
        void a(LatLng point);
    }

    // Marker click; true consumes it.
    public interface c_2 {
        boolean a(j marker);
    }

    // Polyline click.
    public interface d {
        void a(m polyline);
    }

    // The map has loaded.
    public interface e {
        void m_();
    }

    public final List<j> markers = new ArrayList<>();
    public final List<com.google.android.gms.maps.model.e> circles = new ArrayList<>();
    public final List<m> polylines = new ArrayList<>();
    public com.google.android.gms.maps.a camera;
    FrameLayout view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final h uiSettings = new h();
    private int mapType = 1;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private boolean buildingsEnabled;
    private a infoWindowAdapter;
    private b longClickListener;
    private c_2 markerClickListener;
    private d polylineClickListener;

    /**
     * A marker with no position is accepted here; Play services' addMarker throws
     * IllegalArgumentException for one.
     */
    public j a(k options) {
        j marker = new j(options, markers);
        markers.add(marker);
        return marker;
    }

    public com.google.android.gms.maps.model.e a(com.google.android.gms.maps.model.f options) {
        com.google.android.gms.maps.model.e circle = new com.google.android.gms.maps.model.e(options, circles);
        circles.add(circle);
        return circle;
    }

    public m a(n options) {
        m polyline = new m(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public void a(com.google.android.gms.maps.a update) {
        // Only stored; the real map moves its camera to the update.
        camera = update;
    }

    public void a(a adapter) {
        infoWindowAdapter = adapter;
    }

    public void a(b listener) {
        longClickListener = listener;
    }

    public void a(c_2 listener) {
        markerClickListener = listener;
    }

    public void a(d listener) {
        polylineClickListener = listener;
    }

    // The map reports itself loaded once the callback is set.
    public void a(final e callback) {
        main.post(callback::m_);
    }

    // My location layer.
    public void c(boolean enabled) {
        // Only stored; the real call throws SecurityException when location permission is missing.
        myLocationEnabled = enabled;
    }

    // Buildings layer.
    public void b(boolean enabled) {
        buildingsEnabled = enabled;
    }

    // Traffic layer.
    public void a(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean b() {
        return trafficEnabled;
    }

    // Map type: 1 normal, 2 satellite.
    public void a(int type) {
        mapType = type;
    }

    public int a() {
        return mapType;
    }

    public h c() {
        return uiSettings;
    }

    public void longPress(final LatLng point) {
        main.post(() -> {
            if (longClickListener != null) {
                longClickListener.a(point);
            }
        });
    }

    public void clickMarker(final j marker) {
        main.post(() -> {
            if (markerClickListener != null && markerClickListener.a(marker)) {
                return;
            }
            // Unlike Play services, no default title window shows without an adapter, and the
            // camera is not moved to the marker.
            if (infoWindowAdapter != null && view != null) {
                View window = infoWindowAdapter.a(marker);
                if (window == null) {
                    window = infoWindowAdapter.b(marker);
                }
                view.removeAllViews();
                if (window != null) {
                    view.addView(window);
                }
            }
        });
    }

    public void clickPolyline(final m polyline) {
        main.post(() -> {
            if (polylineClickListener != null && polyline.clickable) {
                polylineClickListener.a(polyline);
            }
        });
    }
}
