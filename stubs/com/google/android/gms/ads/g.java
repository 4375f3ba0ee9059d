// Stand-in for the ads SDK's InterstitialAd, an ad service not reached here: loading marks the ad loaded; showing
// shows nothing and reports the ad closed to its listener.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    private String adUnitId;
    private a_2 listener;
    private boolean loaded;

    public g(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /**
     * Marks the ad loaded at once; the real SDK loads asynchronously and reports when it is done.
     */
    public void a(c_2 request) {
        loaded = true;
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        loaded = false;
        if (listener != null) {
            listener.c();
        }
    }
}
