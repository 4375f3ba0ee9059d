// Stand-in for Play services' LocationServices, under the name the app calls.
package com.google.android.gms.location;

import android.content.Context;

public class f {
    // The fused location client.
    public static b a(Context context) {
        return new b(context);
    }
}
