// Stand-in for Play services' LocationCallback, under the name the app calls.
package com.google.android.gms.location;

public class d {
    public void a(LocationResult locationResult) {
    }
}
