// Stand-in for Play services' PlaceAutocomplete, under the name the app calls.
package com.google.android.gms.location.places.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class a {
    // The error status of a result Intent.
    public static Status b(Context context, Intent data) {
        return new Status(data == null ? 13 : data.getIntExtra("status", 13));
    }
}
