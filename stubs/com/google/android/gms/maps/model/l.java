// Stand-in for Play services' PatternItem, under the name the app calls.
package com.google.android.gms.maps.model;

public abstract class l {
}
