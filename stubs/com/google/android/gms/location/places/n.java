// Stand-in for Play services' PlacePhotoResponse, under the name the app calls.
package com.google.android.gms.location.places;

import android.graphics.Bitmap;

public class n {
    private final Bitmap bitmap;

    n(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap b() {
        return bitmap;
    }
}
