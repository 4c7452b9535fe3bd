// Stand-in for the Mapbox Maps SDK entry point (native map renderer not available here): keeps the access token.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static Mapbox instance;
    private String accessToken;

    private Mapbox(String accessToken) {
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) instance = new Mapbox(accessToken);
        else instance.accessToken = accessToken;
        return instance;
    }

    public static synchronized String getAccessToken() {
        if (instance == null) throw new IllegalStateException("Mapbox.getInstance(context, token) was not called");
        return instance.accessToken;
    }
}
