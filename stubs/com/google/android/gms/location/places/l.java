// Stand-in for Play services' PlacePhotoMetadataResponse, under the name the app calls.
package com.google.android.gms.location.places;

public class l {
    private final k photos;

    l(k photos) {
        this.photos = photos;
    }

    public k b() {
        return photos;
    }
}
