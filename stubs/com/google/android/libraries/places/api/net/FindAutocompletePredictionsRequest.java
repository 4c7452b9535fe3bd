// Stand-in for the Places SDK's prediction request (the SDK can't be had here).
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;

public final class FindAutocompletePredictionsRequest {
    private final Builder b;

    private FindAutocompletePredictionsRequest(Builder b) {
        this.b = b;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return b.query;
    }

    public RectangularBounds getLocationBias() {
        return b.locationBias;
    }

    public String getCountry() {
        return b.country;
    }

    public TypeFilter getTypeFilter() {
        return b.typeFilter;
    }

    public AutocompleteSessionToken getSessionToken() {
        return b.sessionToken;
    }

    public static final class Builder {
        private String query, country;
        private RectangularBounds locationBias;
        private TypeFilter typeFilter;
        private AutocompleteSessionToken sessionToken;

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setLocationBias(RectangularBounds locationBias) {
            this.locationBias = locationBias;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setTypeFilter(TypeFilter typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            Builder copy = new Builder().setQuery(query).setLocationBias(locationBias).setCountry(country)
                    .setTypeFilter(typeFilter).setSessionToken(sessionToken);
            return new FindAutocompletePredictionsRequest(copy);
        }
    }
}
