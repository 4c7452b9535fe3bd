/*
 * Declares Retrofit endpoints for the Google Maps web services (directions, place autocomplete and
 * geocoding), with paths resolved against the base URL of whatever Retrofit instance creates the
 * interface. The Call variants are run with execute or enqueue by the caller. The Observable
 * variants work only when that Retrofit instance has an RxJava call adapter registered.
 */
package com.vn.quanonex.mapviet.data;

import com.vn.quanonex.mapviet.data.models.map.Directions;
import com.vn.quanonex.mapviet.fake.obj.Predictions;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoogleMapAPI {
    @GET("directions/json")
    Call<Directions> getMapDirections(
            @Query("origin") String origin,
            @Query("destination") String destination,
            @Query("sensor") String sensor,
            @Query("key") String apiKey);

    @GET("place/autocomplete/json")
    Call<Predictions> getPlacesAutoComplete(
            @Query("input") String input,
            @Query("types") String types,
            @Query("language") String language,
            @Query("key") String mapKey);

    @GET("geocode/json")
    Observable<Directions> getLatLngFromAddress(
            @Query("address") String address,
            @Query("sensor") boolean sensor);

    /**
     * These overloads share the directions path and differ only in which query parameters they
     * send; the boolean values are sent as the text true or false.
     */
    @GET("directions/json")
    Observable<Directions> getMapDirections(
            @Query("origin") String startDirections,
            @Query("destination") String endDirections,
            @Query("key") String apiKey);

    @GET("directions/json")
    Observable<Directions> getMapDirections(
            @Query("origin") String startDirections,
            @Query("destination") String endDirections,
            @Query("sensor") boolean sensor,
            @Query("mode") String mode,
            @Query("alternatives") boolean alternatives,
            @Query("key") String apiKey);
}
