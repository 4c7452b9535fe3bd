/*
 * Base for repositories that gives each one the app database, reached through the application
 * instance, and a maps web-service interface created from the shared Retrofit client.
 */
package com.raldatix.football.lover.base

import com.vn.quanonex.mapviet.MyApp
import com.vn.quanonex.mapviet.data.GoogleMapAPI
import com.vn.quanonex.mapviet.data.GoogleMapAPIClient
import sg.ixnotia.mbccsoperationsapp.data.room.AppDatabase

abstract class BaseRepository {
    /**
     * Throws if called before MyApp.onCreate has stored the instance.
     */
    fun appDatabase(): AppDatabase? = AppDatabase.getInstance(MyApp.instance!!)

    fun googleMapApiInterface(): GoogleMapAPI = GoogleMapAPIClient.getClient().create(GoogleMapAPI::class.java)
}
