// Stand-in for Play services' GeoDataClient, a server not reached here: every place has one photo, a plain bitmap.
package com.google.android.gms.location.places;

import android.graphics.Bitmap;
import android.graphics.Color;

public class d {
    // The photo list of a place.
    public com.google.android.gms.b.d<l> a(String placeId) {
        return new com.google.android.gms.b.d<>(new l(new k(new j(placeId))), true);
    }

    // The photo.
    public com.google.android.gms.b.d<n> a(j photo) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The colour follows the place id's hash, so each place keeps one colour.
        bitmap.eraseColor(Color.HSVToColor(new float[]{Math.abs(photo.placeId.hashCode()) % 360, 0.5f, 0.8f}));
        return new com.google.android.gms.b.d<>(new n(bitmap), true);
    }
}
