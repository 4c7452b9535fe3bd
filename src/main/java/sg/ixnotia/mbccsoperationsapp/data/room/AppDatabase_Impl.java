package sg.ixnotia.mbccsoperationsapp.data.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

import sg.ixnotia.mbccsoperationsapp.data.room.dao.PlaceAutocompleteDao;
import sg.ixnotia.mbccsoperationsapp.data.room.dao.PlaceAutocompleteDao_Impl;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  private volatile PlaceAutocompleteDao _placeAutocompleteDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlaceAutocomplete` (`placeId` TEXT NOT NULL, `area` TEXT, `address` TEXT, `countSelect` INTEGER NOT NULL, `placeAddress` TEXT, `latitude` REAL, `longtitue` REAL, `ratingPlace` REAL, `isSuggessFromCached` INTEGER NOT NULL, PRIMARY KEY(`placeId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"" + IDENTITY_HASH + "\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `PlaceAutocomplete`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPlaceAutocomplete = new HashMap<String, TableInfo.Column>(9);
        _columnsPlaceAutocomplete.put("placeId", new TableInfo.Column("placeId", "TEXT", true, 1));
        _columnsPlaceAutocomplete.put("area", new TableInfo.Column("area", "TEXT", false, 0));
        _columnsPlaceAutocomplete.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsPlaceAutocomplete.put("countSelect", new TableInfo.Column("countSelect", "INTEGER", true, 0));
        _columnsPlaceAutocomplete.put("placeAddress", new TableInfo.Column("placeAddress", "TEXT", false, 0));
        _columnsPlaceAutocomplete.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0));
        _columnsPlaceAutocomplete.put("longtitue", new TableInfo.Column("longtitue", "REAL", false, 0));
        _columnsPlaceAutocomplete.put("ratingPlace", new TableInfo.Column("ratingPlace", "REAL", false, 0));
        _columnsPlaceAutocomplete.put("isSuggessFromCached", new TableInfo.Column("isSuggessFromCached", "INTEGER", true, 0));
        final TableInfo _infoPlaceAutocomplete = new TableInfo("PlaceAutocomplete", _columnsPlaceAutocomplete, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingPlaceAutocomplete = TableInfo.read(_db, "PlaceAutocomplete");
        if (!_infoPlaceAutocomplete.equals(_existingPlaceAutocomplete)) {
          throw new IllegalStateException("Migration didn't properly handle PlaceAutocomplete(com.vn.quanonex.mapviet.data.models.PlaceAutocomplete).\n"
                  + " Expected:\n" + _infoPlaceAutocomplete + "\n"
                  + " Found:\n" + _existingPlaceAutocomplete);
        }
      }
    }, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // Identifies the schema above; changes with it.
  private static final String IDENTITY_HASH = "5d1c0b0e6b9a4c2f8e7f3a1d2c4b6a80";

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "PlaceAutocomplete");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PlaceAutocomplete`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PlaceAutocompleteDao placeAutocompleteDao() {
    if (_placeAutocompleteDao != null) {
      return _placeAutocompleteDao;
    } else {
      synchronized(this) {
        if(_placeAutocompleteDao == null) {
          _placeAutocompleteDao = new PlaceAutocompleteDao_Impl(this);
        }
        return _placeAutocompleteDao;
      }
    }
  }
}
