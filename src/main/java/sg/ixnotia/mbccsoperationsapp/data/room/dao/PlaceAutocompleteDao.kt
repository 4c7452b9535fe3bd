/*
 * Room data-access interface for the PlaceAutocomplete table: it reads every row as observable
 * LiveData, and inserts, deletes or updates the given entities.
 */
package sg.ixnotia.mbccsoperationsapp.data.room.dao

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

import com.vn.quanonex.mapviet.data.models.PlaceAutocomplete

@Dao
interface PlaceAutocompleteDao {
    @Query("SELECT * FROM PlaceAutocomplete")
    fun getAll(): LiveData<List<PlaceAutocomplete>>

    /**
     * With REPLACE, inserting a row whose primary key already exists overwrites that row instead
     * of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg place: PlaceAutocomplete)

    @Delete
    fun delete(vararg place: PlaceAutocomplete)

    @Update
    fun update(place: PlaceAutocomplete)
}
