// Stand-in for Play services' "services not available" exception, under the name the app calls.
package com.google.android.gms.common;

public class e extends Exception {
}
