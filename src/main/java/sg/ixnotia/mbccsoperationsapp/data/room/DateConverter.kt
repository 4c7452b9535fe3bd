/*
 * Converts between Date and an epoch-millisecond Long so Room can store Date fields; null maps to
 * null both ways.
 */
package sg.ixnotia.mbccsoperationsapp.data.room

import android.arch.persistence.room.TypeConverter

import java.util.Date

object DateConverter {
    @TypeConverter
    @JvmStatic
    fun toDate(timestamp: Long?): Date? {
        return if (timestamp == null) null else Date(timestamp)
    }

    @TypeConverter
    @JvmStatic
    fun toTimestamp(date: Date?): Long? {
        return if (date != null) date.time else null
    }
}
