// Stand-in for Google Play services' PendingResult: its host, the Play services app, can't be had here.
// The result is known when this is made, so the callback is answered at once.
package com.google.android.gms.common.api;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
