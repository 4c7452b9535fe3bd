// Stand-in for the Places SDK client (the SDK can't be had here): searches the local place list, results on the main thread.
package com.google.android.libraries.places.api.net;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;

import java.util.ArrayList;
import java.util.List;

import stubs.maps_web.PlaceList;

public final class PlacesClient {
    private final Handler main = new Handler(Looper.getMainLooper());

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        List<AutocompletePrediction> inside = new ArrayList<>(), outside = new ArrayList<>();
        RectangularBounds bias = request.getLocationBias();
        // Only the query and location bias shape results here; the country and type filter are
        // ignored, while the SDK limits predictions by both.
        for (PlaceList.Entry e : PlaceList.search(request.getQuery())) {
            AutocompletePrediction p = new AutocompletePrediction(e.id, e.name, e.address, request.getQuery());
            (bias == null || bias.contains(e.latLng()) ? inside : outside).add(p);
        }
        inside.addAll(outside);
        return complete(new FindAutocompletePredictionsResponse(inside), null);
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        PlaceList.Entry e = PlaceList.byId(request.getPlaceId());
        if (e == null) {
            return complete(null, new ApiException(new Status(CommonStatusCodes.ERROR, "NOT_FOUND: " + request.getPlaceId())));
        }
        List<Place.Field> f = request.getPlaceFields();
        Place place = new Place(
                f.contains(Place.Field.ID) ? e.id : null,
                f.contains(Place.Field.NAME) ? e.name : null,
                f.contains(Place.Field.ADDRESS) ? e.address : null,
                f.contains(Place.Field.LAT_LNG) ? e.latLng() : null,
                f.contains(Place.Field.RATING) ? e.rating : null);
        return complete(new FetchPlaceResponse(place), null);
    }

    private <T> Task<T> complete(T result, Exception failure) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        main.post(() -> {
            if (failure != null) source.setException(failure);
            else source.setResult(result);
        });
        return source.getTask();
    }
}
