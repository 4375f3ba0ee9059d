// Stand-in for Play services' PlacePicker, a server not reached here: the picked place comes back in the result
// Intent's extras. Host-side entry point: resultIntent(place) builds the Intent the picker answers with.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.e;
import com.google.android.gms.maps.model.LatLng;

public class b {
    // The picker's intent builder.
    public static class a {
        public Intent a(Activity activity) throws com.google.android.gms.common.e, com.google.android.gms.common.d {
            return new Intent("com.google.android.gms.location.places.ui.PICK_PLACE");
        }
    }

    // The picked place.
    public static e a(Intent data, Context context) {
        // Reads the extras that resultIntent writes; a missing coordinate reads as 0 and a missing
        // text as null.
        return new e(data.getStringExtra("id"), data.getStringExtra("name"), data.getStringExtra("address"),
                data.getStringExtra("phone"),
                new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0)));
    }

    public static Intent resultIntent(e place) {
        return new Intent().putExtra("id", place.b()).putExtra("name", String.valueOf(place.d()))
                .putExtra("address", String.valueOf(place.c())).putExtra("phone", String.valueOf(place.f()))
                .putExtra("latitude", place.e().a).putExtra("longitude", place.e().b);
    }
}
