// Stand-in for Play services' OnCompleteListener, under the name the app calls.
package com.google.android.gms.b;

public interface b<T> {
    void a(d<T> task);
}
