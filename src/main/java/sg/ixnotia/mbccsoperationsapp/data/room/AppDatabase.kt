/*
 * Defines the Room database that stores PlaceAutocomplete rows at schema version 1, with Date
 * fields handled by DateConverter. It hands out one lazily built instance that the whole process
 * shares.
 */
package sg.ixnotia.mbccsoperationsapp.data.room

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.TypeConverters
import android.content.Context

import com.vn.quanonex.mapviet.data.models.PlaceAutocomplete

import sg.ixnotia.mbccsoperationsapp.data.room.dao.PlaceAutocompleteDao

@Database(entities = [(PlaceAutocomplete::class)], version = 1)
@TypeConverters(DateConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun placeAutocompleteDao(): PlaceAutocompleteDao

    companion object {
        private val LOCK = Any()
        private val DATABASE_NAME = "NaviMap_Viet_db"
        @Volatile
        private var sInstance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase? {
            if (sInstance == null) {
                synchronized(LOCK) {
                    // The check is repeated under the lock so that two threads that both saw null
                    // at the first check build only one database.
                    if (sInstance == null) {
                        // The application context is used so that the shared instance does not
                        // keep a caller's Activity alive.
                        sInstance = Room.databaseBuilder(context.applicationContext,
                                AppDatabase::class.java, DATABASE_NAME)
                                .build()
                    }
                }
            }

            return sInstance
        }
    }
}
