// Stand-in for the Places SDK's search prediction (the SDK can't be had here); the style marks the matched text.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import stubs.maps_web.PlaceList;

public final class AutocompletePrediction {
    private final String placeId, primary, secondary, foldedQuery;

    public AutocompletePrediction(String placeId, String primary, String secondary, String query) {
        this.placeId = placeId;
        this.primary = primary;
        this.secondary = secondary;
        this.foldedQuery = PlaceList.fold(query.trim());
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return styled(primary, matchStyle);
    }

    public SpannableString getFullText(CharacterStyle matchStyle) {
        return styled(primary + ", " + secondary, matchStyle);
    }

    private SpannableString styled(String text, CharacterStyle style) {
        SpannableString s = new SpannableString(text);
        // Styles only the first spot where the whole folded query occurs; the SDK styles the match
        // ranges its service returns.
        int at = PlaceList.fold(text).indexOf(foldedQuery);
        if (style != null && at >= 0 && !foldedQuery.isEmpty()) {
            s.setSpan(CharacterStyle.wrap(style), at, at + foldedQuery.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
