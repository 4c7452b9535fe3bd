// Stand-in for the Places SDK's prediction type filter (the SDK can't be had here); the local list has no types.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS, ESTABLISHMENT, GEOCODE
}
