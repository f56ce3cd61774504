/*
 * Stand-in for the Play services result status (Google Play services client library), which can't
 * be had here: the status code of a finished call.
 */
package com.google.android.gms.common.api;

public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
