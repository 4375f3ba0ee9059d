// Stand-in for Play services' Places entry point, under the name the app calls.
package com.google.android.gms.location.places;

import android.content.Context;

public class p {
    // The geo data client; options may be null.
    public static d a(Context context, Object options) {
        // Context and options are ignored.
        return new d();
    }
}
