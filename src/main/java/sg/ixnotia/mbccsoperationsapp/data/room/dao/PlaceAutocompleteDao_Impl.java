/*
 * Stores PlaceAutocomplete objects in the PlaceAutocomplete SQLite table through Room and reads
 * them back as observable data. The constructor builds three statement adapters, one each for
 * insert-or-replace, delete by placeId and update by placeId, that copy an entity's fields into
 * numbered SQL parameters. Each write method runs its adapter inside a transaction on the one
 * RoomDatabase handed to the constructor. getAll works the other way: it reads every row through a
 * cursor into new PlaceAutocomplete objects and wraps that read in a LiveData that runs it again
 * whenever the invalidation tracker reports a change to the table.
 */
package sg.ixnotia.mbccsoperationsapp.data.room.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.vn.quanonex.mapviet.data.models.PlaceAutocomplete;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The adapter fields use raw types, so calls such as insert(places) are unchecked; this hides
 * those warnings.
 */
@SuppressWarnings("unchecked")
public class PlaceAutocompleteDao_Impl implements PlaceAutocompleteDao {
  /**
   * Every adapter is bound to this handle, and the transactions each write method opens on it
   * cover that adapter's statements.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPlaceAutocomplete;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPlaceAutocomplete;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPlaceAutocomplete;

  public PlaceAutocompleteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR REPLACE, a row that breaks a uniqueness constraint is not rejected; SQLite deletes
    // the clashing existing row and inserts the new one.
    this.__insertionAdapterOfPlaceAutocomplete = new EntityInsertionAdapter<PlaceAutocomplete>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PlaceAutocomplete`(`placeId`,`area`,`address`,`countSelect`,`placeAddress`,`latitude`,`longtitue`,`ratingPlace`,`isSuggessFromCached`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaceAutocomplete value) {
        if (value.getPlaceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPlaceId());
        }
        if (value.getArea() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getArea());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress());
        }
        // countSelect is read as a primitive int, so it can never be null and needs no NULL
        // branch.
        stmt.bindLong(4, value.getCountSelect());
        if (value.getPlaceAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPlaceAddress());
        }
        // latitude, longtitue and ratingPlace are boxed Doubles; the null check avoids an unboxing
        // NullPointerException and stores SQL NULL instead.
        if (value.getLatitude() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getLatitude());
        }
        if (value.getLongtitue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getLongtitue());
        }
        if (value.getRatingPlace() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getRatingPlace());
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; getAll
        // reads any non-zero value back as true.
        final int _tmp;
        _tmp = value.isSuggessFromCached() ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    // Only placeId is bound, so the other fields of the object passed in do not affect which row
    // is deleted; a null placeId binds NULL, and "= NULL" matches no row in SQL.
    this.__deletionAdapterOfPlaceAutocomplete = new EntityDeletionOrUpdateAdapter<PlaceAutocomplete>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PlaceAutocomplete` WHERE `placeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaceAutocomplete value) {
        if (value.getPlaceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPlaceId());
        }
      }
    };
    // The WHERE clause reuses the entity's own placeId, so this path cannot change a row's
    // placeId; an id not in the table updates zero rows, and a constraint violation aborts the
    // statement.
    this.__updateAdapterOfPlaceAutocomplete = new EntityDeletionOrUpdateAdapter<PlaceAutocomplete>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `PlaceAutocomplete` SET `placeId` = ?,`area` = ?,`address` = ?,`countSelect` = ?,`placeAddress` = ?,`latitude` = ?,`longtitue` = ?,`ratingPlace` = ?,`isSuggessFromCached` = ? WHERE `placeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaceAutocomplete value) {
        if (value.getPlaceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPlaceId());
        }
        if (value.getArea() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getArea());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress());
        }
        stmt.bindLong(4, value.getCountSelect());
        if (value.getPlaceAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPlaceAddress());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getLatitude());
        }
        if (value.getLongtitue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getLongtitue());
        }
        if (value.getRatingPlace() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getRatingPlace());
        }
        final int _tmp;
        _tmp = value.isSuggessFromCached() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        // Parameter 10 fills the WHERE placeholder, which comes after the nine SET values in the
        // SQL.
        if (value.getPlaceId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPlaceId());
        }
      }
    };
  }

  /**
   * All given places are written in one transaction. If any insert throws,
   * setTransactionSuccessful is skipped and endTransaction in finally rolls back the whole batch.
   */
  @Override
  public void insert(PlaceAutocomplete... places) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlaceAutocomplete.insert(places);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PlaceAutocomplete... places) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete statement once for each element, inside this single
      // transaction.
      __deletionAdapterOfPlaceAutocomplete.handleMultiple(places);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(PlaceAutocomplete placeAutocomplete) {
    __db.beginTransaction();
    try {
      // The same commit-or-roll-back pattern as insert, applied to one entity.
      __updateAdapterOfPlaceAutocomplete.handle(placeAutocomplete);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<PlaceAutocomplete>> getAll() {
    final String _sql = "SELECT * FROM PlaceAutocomplete";
    // The query has zero bind arguments. The statement is acquired once for each call to getAll
    // and reused by every recompute of the returned LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<PlaceAutocomplete>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<PlaceAutocomplete> compute() {
        // The observer is created on the first compute only. It is registered weakly, so the
        // tracker does not keep the LiveData alive, and its onInvalidated calls invalidate(),
        // which schedules compute to run again.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("PlaceAutocomplete") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up once by name before the loop; getColumnIndexOrThrow
          // throws if the table lacks a column, and the finally block still closes the cursor.
          final int _cursorIndexOfPlaceId = _cursor.getColumnIndexOrThrow("placeId");
          final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfCountSelect = _cursor.getColumnIndexOrThrow("countSelect");
          final int _cursorIndexOfPlaceAddress = _cursor.getColumnIndexOrThrow("placeAddress");
          final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
          final int _cursorIndexOfLongtitue = _cursor.getColumnIndexOrThrow("longtitue");
          final int _cursorIndexOfRatingPlace = _cursor.getColumnIndexOrThrow("ratingPlace");
          final int _cursorIndexOfIsSuggessFromCached = _cursor.getColumnIndexOrThrow("isSuggessFromCached");
          // The list is sized from the row count; an empty table yields an empty list, never null.
          final List<PlaceAutocomplete> _result = new ArrayList<PlaceAutocomplete>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PlaceAutocomplete _item;
            _item = new PlaceAutocomplete();
            final String _tmpPlaceId;
            _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
            _item.setPlaceId(_tmpPlaceId);
            final String _tmpArea;
            _tmpArea = _cursor.getString(_cursorIndexOfArea);
            _item.setArea(_tmpArea);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _item.setAddress(_tmpAddress);
            final int _tmpCountSelect;
            _tmpCountSelect = _cursor.getInt(_cursorIndexOfCountSelect);
            _item.setCountSelect(_tmpCountSelect);
            final String _tmpPlaceAddress;
            _tmpPlaceAddress = _cursor.getString(_cursorIndexOfPlaceAddress);
            _item.setPlaceAddress(_tmpPlaceAddress);
            final Double _tmpLatitude;
            // getDouble cannot report NULL, so isNull is checked first to keep a missing
            // coordinate as null rather than a number such as 0.0.
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            _item.setLatitude(_tmpLatitude);
            final Double _tmpLongtitue;
            if (_cursor.isNull(_cursorIndexOfLongtitue)) {
              _tmpLongtitue = null;
            } else {
              _tmpLongtitue = _cursor.getDouble(_cursorIndexOfLongtitue);
            }
            _item.setLongtitue(_tmpLongtitue);
            final Double _tmpRatingPlace;
            if (_cursor.isNull(_cursorIndexOfRatingPlace)) {
              _tmpRatingPlace = null;
            } else {
              _tmpRatingPlace = _cursor.getDouble(_cursorIndexOfRatingPlace);
            }
            _item.setRatingPlace(_tmpRatingPlace);
            final boolean _tmpIsSuggessFromCached;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSuggessFromCached);
            // For example, a stored 1 gives true and a stored 0 gives false.
            _tmpIsSuggessFromCached = _tmp != 0;
            _item.setSuggessFromCached(_tmpIsSuggessFromCached);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
