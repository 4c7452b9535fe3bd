/*
 * Singleton repository that sends place autocomplete writes to the local database's DAO on
 * background threads, and exposes stored places and map directions. Each write wraps one DAO call
 * in a Single, runs it on a new thread and subscribes with no handlers, so the caller gets no
 * result or completion signal.
 */
package com.vn.quanonex.mapviet.repository

import android.arch.lifecycle.LiveData
import com.raldatix.football.lover.base.BaseRepository
import com.vn.quanonex.mapviet.data.models.PlaceAutocomplete
import com.vn.quanonex.mapviet.data.models.map.Directions
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

object MainRepository : BaseRepository() {

    fun savePlaceAutocomplete(place: PlaceAutocomplete) {
        // Nothing runs until subscribe(); the returned Disposable is dropped, so the write cannot
        // be cancelled.
        Single.fromCallable { appDatabase()?.placeAutocompleteDao()?.insert(place) }
            .subscribeOn(Schedulers.newThread())
            .subscribe()
    }

    fun updatePlaceAutocomplete(place: PlaceAutocomplete) {
        Single.fromCallable { appDatabase()?.placeAutocompleteDao()?.update(place) }
            .subscribeOn(Schedulers.newThread())
            .subscribe()
    }

    fun deletePlaceAutocomplete(place: PlaceAutocomplete) {
        Single.fromCallable { appDatabase()?.placeAutocompleteDao()?.delete(place) }
            .subscribeOn(Schedulers.newThread())
            .subscribe()
    }

    fun getPlaceAutocompletes(): LiveData<List<PlaceAutocomplete>> {
        // The !! turns a missing database or DAO into a NullPointerException here rather than a
        // null return.
        return appDatabase()?.placeAutocompleteDao()?.getAll()!!
    }

    @JvmStatic
    fun getDirectionsMapApi(origin: String, destination: String, mapKey: String): Observable<Directions> {
        // No scheduler is set here, so the caller picks the threads and must subscribe for the
        // request to run.
        return googleMapApiInterface().getMapDirections(origin, destination, mapKey)
    }
}
