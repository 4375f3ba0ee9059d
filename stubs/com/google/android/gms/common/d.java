// Stand-in for Play services' "services repairable" exception, under the name the app calls.
package com.google.android.gms.common;

public class d extends Exception {
}
