// Stand-in for Play services' Status: the real class needs play-services-basement, which is not on the class path here.
package com.google.android.gms.common.api;

public class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "Status " + statusCode;
    }
}
