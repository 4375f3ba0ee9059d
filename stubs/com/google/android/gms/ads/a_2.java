// Stand-in for the ads SDK's AdListener, under the name the app calls.
package com.google.android.gms.ads;

public abstract class a_2 {
    // The ad was closed.
    public void c() {
    }
}
