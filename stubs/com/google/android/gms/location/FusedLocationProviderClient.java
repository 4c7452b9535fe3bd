// Stand-in for Play services' FusedLocationProviderClient (Google Play services is missing on the host): the last fix comes from the platform LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    // The last GPS fix, else the last network fix, else null; the task completes on the main thread.
    public Task<Location> getLastLocation() {
        LocationManager manager = LocationServices.locationManager(context);
        Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location last = gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(last));
        return source.getTask();
    }
}
