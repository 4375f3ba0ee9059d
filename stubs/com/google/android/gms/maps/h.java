// Stand-in for Play services' UiSettings, under the member names the app calls.
package com.google.android.gms.maps;

public class h {
    private boolean zoomControlsEnabled;
    private boolean compassEnabled;

    /**
     * Only stored and never read, so no controls appear; the real settings show or hide them.
     */
    public void a(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void b(boolean enabled) {
        compassEnabled = enabled;
    }
}
