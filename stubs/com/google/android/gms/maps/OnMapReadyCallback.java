// Stand-in for the Maps SDK's OnMapReadyCallback (the SDK is bound to Google Play services, which the host lacks).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
