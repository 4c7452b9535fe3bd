// Stand-in for Play services' PendingResult (Google Play services is missing on the host): a result handed to a callback later.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
