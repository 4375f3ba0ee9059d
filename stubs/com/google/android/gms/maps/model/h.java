// Stand-in for Play services' Dot pattern item, under the name the app calls.
package com.google.android.gms.maps.model;

public class h extends l {
}
