/*
 * Stand-in for a pending Play services call (Google Play services client library), which can't be
 * had here. The in-memory services answer at once, so the result is already there when asked for.
 */
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public final class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await(long time, TimeUnit unit) {
        return result;
    }
}
