// Stand-in for Play services' PlacePhotoMetadataBuffer, under the name the app calls.
package com.google.android.gms.location.places;

import java.util.Arrays;
import java.util.List;

public class k {
    private final List<j> photos;

    k(j... photos) {
        this.photos = Arrays.asList(photos);
    }

    public j b(int index) {
        return photos.get(index);
    }
}
