// Stand-in for Play services' Api token (Google Play services is missing on the host): names a service for GoogleApiClient.Builder.addApi.
package com.google.android.gms.common.api;

public final class Api {
}
