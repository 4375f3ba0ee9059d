// Stand-in for the ads SDK's AdRequest, under the name the app calls.
package com.google.android.gms.ads;

public class c_2 {
    // The request builder.
    public static class a {
        public c_2 a() {
            return new c_2();
        }
    }
}
