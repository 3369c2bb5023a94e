/*
 * Implements the Room database behind two cache tables: request_caching, keyed by url, and
 * contentful_caching, keyed by id, each with nullable TEXT payload columns. createOpenHelper
 * attaches a RoomOpenHelper delegate at schema version 9 that creates, drops, validates and opens
 * the tables and passes each lifecycle event to the registered callbacks. The invalidation tracker
 * watches the same two tables, and clearAllTables empties both in one transaction. Each DAO
 * accessor builds its DAO once and hands that same instance to every caller. Table and column
 * definitions are repeated in createAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables, so a schema change must touch all of them together.
 */
package com.syrabex.create.mvvm.Cache;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.syrabex.create.mvvm.Cache.RequestResponse.ContentfulCacheDao;
import com.syrabex.create.mvvm.Cache.RequestResponse.ContentfulCacheDao_Impl;
import com.syrabex.create.mvvm.Cache.RequestResponse.ReqestDao;
import com.syrabex.create.mvvm.Cache.RequestResponse.ReqestDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class CacheDataBase_Impl extends CacheDataBase {
  /**
   * Cached DAO instance, volatile so that the unlocked first read in reqestDao sees a fully built
   * object that was published under the lock.
   */
  private volatile ReqestDao _reqestDao;

  private volatile ContentfulCacheDao _contentfulCacheDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate declares schema version 9, and the two hash strings after it are the identity
    // hashes that RoomOpenHelper compares with the value stored in room_master_table when the
    // database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // url is the primary key, so there is at most one cached row per URL; timestamp holds
        // epoch seconds as text, which CacheUtil later parses to work out the row's age.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `request_caching` (`url` TEXT NOT NULL, `response` TEXT, `timestamp` TEXT, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contentful_caching` (`id` TEXT NOT NULL, `response` TEXT, `responseString` TEXT, PRIMARY KEY(`id`))");
        // room_master_table keeps the identity hash in a single row under the fixed id 42, and
        // INSERT OR REPLACE overwrites that row rather than adding another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '668ff9b7e806cc0b9c7c30a446da0455')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two cache tables are dropped, and the callbacks are told afterwards that a
        // destructive migration discarded their data.
        _db.execSQL("DROP TABLE IF EXISTS `request_caching`");
        _db.execSQL("DROP TABLE IF EXISTS `contentful_caching`");
        // mCallbacks may be null when no callbacks were registered, so every callback loop in this
        // delegate checks for null first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored on the base class and the invalidation tracker is set up
        // on it before any callback runs, so callbacks already see a usable database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS synchronization triggers before migrations run, so that a migration can
        // alter tables without old triggers firing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Describes the expected shape of each table and compares it with what TableInfo.read
        // finds on disk. The column arguments are name, type, not-null flag, primary-key position
        // (1 for the key, 0 otherwise), default value and origin.
        final HashMap<String, TableInfo.Column> _columnsRequestCaching = new HashMap<String, TableInfo.Column>(3);
        _columnsRequestCaching.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCaching.put("response", new TableInfo.Column("response", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCaching.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRequestCaching = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRequestCaching = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRequestCaching = new TableInfo("request_caching", _columnsRequestCaching, _foreignKeysRequestCaching, _indicesRequestCaching);
        final TableInfo _existingRequestCaching = TableInfo.read(_db, "request_caching");
        // On a mismatch the failure carries both the expected and the found description, so the
        // error shows exactly which column differs.
        if (! _infoRequestCaching.equals(_existingRequestCaching)) {
          return new RoomOpenHelper.ValidationResult(false, "request_caching(com.syrabex.create.mvvm.Cache.RequestResponse.RequestEntity).\n"
                  + " Expected:\n" + _infoRequestCaching + "\n"
                  + " Found:\n" + _existingRequestCaching);
        }
        final HashMap<String, TableInfo.Column> _columnsContentfulCaching = new HashMap<String, TableInfo.Column>(3);
        _columnsContentfulCaching.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentfulCaching.put("response", new TableInfo.Column("response", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentfulCaching.put("responseString", new TableInfo.Column("responseString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentfulCaching = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentfulCaching = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentfulCaching = new TableInfo("contentful_caching", _columnsContentfulCaching, _foreignKeysContentfulCaching, _indicesContentfulCaching);
        final TableInfo _existingContentfulCaching = TableInfo.read(_db, "contentful_caching");
        if (! _infoContentfulCaching.equals(_existingContentfulCaching)) {
          return new RoomOpenHelper.ValidationResult(false, "contentful_caching(com.syrabex.create.mvvm.Cache.RequestResponse.ContentfulCache).\n"
                  + " Expected:\n" + _infoContentfulCaching + "\n"
                  + " Found:\n" + _existingContentfulCaching);
        }
        // Validation succeeds only once both tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "668ff9b7e806cc0b9c7c30a446da0455", "ac0999e6917a9869d6487f4a0d95431f");
    // The helper uses the database file name and the open callback built above, so every create,
    // upgrade and open passes through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the configured factory rather than being created directly, so the
    // underlying SQLite implementation can be swapped.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "request_caching","contentful_caching");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread, because emptying the tables, checkpointing and VACUUM are
    // all blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs run in one transaction, so either both tables end up empty or, if one fails,
      // neither changes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `request_caching`");
      _db.execSQL("DELETE FROM `contentful_caching`");
      super.setTransactionSuccessful();
    } finally {
      // After the transaction ends, a FULL WAL checkpoint writes pending pages into the main file.
      // VACUUM then runs only when no outer transaction is open, because SQLite rejects VACUUM
      // inside a transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters its implementation needs, so the base class
    // can check that they were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ReqestDao.class, ReqestDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContentfulCacheDao.class, ContentfulCacheDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The schema uses no auto-migration specs, so the set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are declared, so version changes depend on migrations supplied through
    // the configuration.
    return Arrays.asList();
  }

  @Override
  public ReqestDao reqestDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check inside the lock stops two threads from each building one.
    if (_reqestDao != null) {
      return _reqestDao;
    } else {
      synchronized(this) {
        if(_reqestDao == null) {
          _reqestDao = new ReqestDao_Impl(this);
        }
        return _reqestDao;
      }
    }
  }

  @Override
  public ContentfulCacheDao contentfulCacheDao() {
    // Same lazy, double-checked creation as reqestDao, guarded by the same lock on this database.
    if (_contentfulCacheDao != null) {
      return _contentfulCacheDao;
    } else {
      synchronized(this) {
        if(_contentfulCacheDao == null) {
          _contentfulCacheDao = new ContentfulCacheDao_Impl(this);
        }
        return _contentfulCacheDao;
      }
    }
  }
}
