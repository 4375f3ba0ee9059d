// Stand-in for Play services' Task, under the name the app calls: a finished task whose listeners run through the main looper.
package com.google.android.gms.b;

import android.os.Handler;
import android.os.Looper;

public class d<T> {
    private final T result;
    private final boolean successful;

    public d(T result, boolean successful) {
        this.result = result;
        this.successful = successful;
    }

    // Adds a completion listener.
    public d<T> a(final b<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }

    // Whether the task succeeded.
    public boolean a() {
        return successful;
    }

    // The result.
    public T b() {
        return result;
    }
}
