// Stand-in for the ads SDK's MobileAds, an ad service not reached here.
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    // Initialises the ads SDK with the app id.
    public static void a(Context context, String appId) {
    }
}
