// Stand-in for Play services' PlacePhotoMetadata, under the name the app calls.
package com.google.android.gms.location.places;

public class j {
    final String placeId;

    j(String placeId) {
        this.placeId = placeId;
    }

    // Attributions.
    public CharSequence d() {
        return "";
    }
}
