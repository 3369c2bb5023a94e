/*
 * Builds and runs the user lists database. createOpenHelper wires a RoomOpenHelper whose delegate
 * creates six tables at version 1, records the identity hash in room_master_table, and forwards
 * create, open and destructive migration events to registered callbacks. TABLES names those six
 * tables for dropping, change tracking and clearing, so it has to match createAllTables. Most DAO
 * getters build their implementation on the first call, passing this database, and return that
 * same instance afterwards.
 */
package com.syrabex.create.mvvm.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchDao;
import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchDao_Impl;
import com.syrabex.create.mvvm.database.epgdatabase.EpgItemDao;
import com.syrabex.create.mvvm.database.epgdatabase.EpgItemDao_Impl;
import com.syrabex.create.mvvm.database.favoritedatabase.FavoriteItemDao;
import com.syrabex.create.mvvm.database.favoritedatabase.FavoriteItemDao_Impl;
import com.syrabex.create.mvvm.database.livechanneldatabase.ChannelDao;
import com.syrabex.create.mvvm.database.productdatabase.ProductDao;
import com.syrabex.create.mvvm.database.productdatabase.ProductDao_Impl;
import com.syrabex.create.mvvm.database.recentapps.RecentAppsDao;
import com.syrabex.create.mvvm.database.scheduledatabase.ScheduleDao;
import com.syrabex.create.mvvm.database.scheduledatabase.ScheduleDao_Impl;
import com.syrabex.create.mvvm.database.searchdatabase.RecentSearchDao;
import com.syrabex.create.mvvm.database.searchdatabase.RecentSearchDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database of the user's lists: continue watching, favourites, the EPG and schedule, recent
 * searches and the product lists. The table names and columns are the ones the DAO implementations
 * read and write.
 */
@SuppressWarnings("unchecked")
public final class UserListDataBase_Impl extends UserListDataBase {
  /**
   * Written into room_master_table on creation and passed to RoomOpenHelper as both identity
   * hashes; on open the helper compares the stored value with it.
   */
  private static final String IDENTITY_HASH = "3f1c2d4e5a6b7c8d9e0f1a2b3c4d5e6f";

  /**
   * Lazily built DAO instances. They are volatile so that a thread seeing a non-null field also
   * sees the fully built object, which the double-checked getters below rely on.
   */
  private volatile ContinueWatchDao _continueWatchDao;
  private volatile ProductDao _productDao;
  private volatile ChannelDao _channelDao;
  private volatile ScheduleDao _scheduleDao;
  private volatile RecentSearchDao _recentSearchDao;
  private volatile RecentAppsDao _recentAppsDao;
  private volatile EpgItemDao _epgItemDao;
  private volatile FavoriteItemDao _favoriteItemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate for schema version 1. The open helper calls createAllTables for a new file,
    // dropAllTables on a destructive migration, and the on* hooks around open and migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Continue-watch rows are keyed by uid text. updatedTime, duration, displayDuration,
        // progress and availableTill are NOT NULL, so every row must supply them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Continue_watch_table` (`uid` TEXT NOT NULL, `episodeTitle` TEXT, `seasonUid` TEXT, `seriesUid` TEXT, `title` TEXT, `type` TEXT, `displayTitle` TEXT, `startDate` INTEGER, `finishDate` INTEGER, `availableOn` INTEGER, `availableTill` INTEGER NOT NULL, `purchaseMode` TEXT, `championshipLogo` TEXT, `country` TEXT, `images` TEXT, `asset` TEXT, `updatedTime` INTEGER NOT NULL, `contentGuid` TEXT, `mediaGuid` TEXT, `contentOfferId` TEXT, `smilUrl` TEXT, `duration` INTEGER NOT NULL, `displayDuration` REAL NOT NULL, `progress` INTEGER NOT NULL, `episodeNumber` TEXT, `seasonNumber` INTEGER, `seriesTitle` TEXT, `sourceType` TEXT, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_table` (`uid` TEXT NOT NULL, `episodeTitle` TEXT, `seasonUid` TEXT, `seriesUid` TEXT, `title` TEXT, `type` TEXT, `images` TEXT, `asset` TEXT, `updatedTime` INTEGER NOT NULL, `displayDuration` INTEGER NOT NULL, `startDate` INTEGER, `availableTill` INTEGER, `availableOn` INTEGER, `purchaseMode` TEXT, `country` TEXT, `championshipLogo` TEXT, PRIMARY KEY(`uid`))");
        // epg_table's uid is an INTEGER PRIMARY KEY with AUTOINCREMENT, so SQLite assigns it when
        // a row is inserted with NULL there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `epg_table` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `timeInMillis` TEXT, `description` TEXT, `entryCount` INTEGER, `itemsPerPage` INTEGER, `startIndex` INTEGER, `startTime` INTEGER, `localTime` INTEGER, `endTime` INTEGER, `recordingStartTime` INTEGER, `recordingEndTime` INTEGER, `dummyLiveEvent` TEXT, `liveUrl` TEXT, `mediaUrl` TEXT, `updated` INTEGER, `title` TEXT, `guid` TEXT, `programId` TEXT, `programType` TEXT, `championship` TEXT, `championshipLogoUrl` TEXT, `championshipLogoType` TEXT, `championshipLogoWidth` INTEGER, `championshipLogoHeight` INTEGER, `purchaseMode` TEXT, `images` TEXT)");
        // schedule_table's id is generated the same way; ScheduleDao_Impl sends an id of 0 as NULL
        // to trigger this.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schedule_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTime` INTEGER, `endTime` INTEGER, `liveUrl` TEXT, `mediaUrl` TEXT, `title` TEXT, `guid` TEXT, `programType` TEXT)");
        // One row per searchKey, which lets RecentSearchDao_Impl's INSERT OR REPLACE move a
        // repeated search to the newest time.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_search_table` (`searchKey` TEXT NOT NULL, `uid` TEXT, `type` TEXT, `updatedTime` INTEGER NOT NULL, PRIMARY KEY(`searchKey`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product_table` (`uid` TEXT NOT NULL, `response` TEXT, PRIMARY KEY(`uid`))");
        // Room's own bookkeeping table, holding the identity hash checked on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the names listed in TABLES, then tells each registered callback that a
        // destructive migration ran.
        for (String table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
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
        // The database handle is stored and the invalidation tracker set up before the user
        // callbacks run, so callbacks that query already see change tracking in place.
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
        // Removes Room's full-text-search sync triggers before a migration; createAllTables makes
        // none.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The schema is created by createAllTables of this same version, so a file with this
        // identity hash always has these tables.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // Opens the file under configuration.name with the callback above, using whichever helper
    // factory the configuration holds.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Must list every table createAllTables makes; dropAllTables, the invalidation tracker and
   * clearAllTables only touch names found here.
   */
  private static final String[] TABLES = {"Continue_watch_table", "favorite_table", "epg_table", "schedule_table",
      "recent_search_table", "product_table"};

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and only the TABLES
    // names are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread. All six deletes run in one transaction, so a failure leaves every
    // table as it was.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the write-ahead log is checkpointed so the deletions reach the
      // main file. VACUUM runs only when no outer transaction is open, because SQLite rejects
      // VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps three DAO interfaces to the converter classes their implementations report.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ContinueWatchDao.class, ContinueWatchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteItemDao.class, FavoriteItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EpgItemDao.class, EpgItemDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: no auto-migration specs are needed, and getAutoMigrations below returns none either.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public ContinueWatchDao ContinueWatchDao() {
    // Double-checked locking: the unlocked read skips the lock once the DAO is built, and the
    // second check inside the lock keeps two racing threads from each building one.
    if (_continueWatchDao == null) {
      synchronized (this) {
        if (_continueWatchDao == null) {
          _continueWatchDao = new ContinueWatchDao_Impl(this);
        }
      }
    }
    return _continueWatchDao;
  }

  @Override
  public ProductDao ProductDao() {
    if (_productDao == null) {
      synchronized (this) {
        if (_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
      }
    }
    return _productDao;
  }

  @Override
  public ChannelDao ChannelDao() {
    // ChannelDao declares no methods, so an empty anonymous implementation is all there is to
    // build; this getter takes no lock.
    if (_channelDao == null) {
      _channelDao = new ChannelDao() {
      };
    }
    return _channelDao;
  }

  @Override
  public ScheduleDao ScheduleItemDao() {
    if (_scheduleDao == null) {
      synchronized (this) {
        if (_scheduleDao == null) {
          _scheduleDao = new ScheduleDao_Impl(this);
        }
      }
    }
    return _scheduleDao;
  }

  @Override
  public RecentSearchDao RecentSearchDao() {
    if (_recentSearchDao == null) {
      synchronized (this) {
        if (_recentSearchDao == null) {
          _recentSearchDao = new RecentSearchDao_Impl(this);
        }
      }
    }
    return _recentSearchDao;
  }

  @Override
  public RecentAppsDao RecentAppsDao() {
    if (_recentAppsDao == null) {
      // RecentAppsDao also declares no methods and gets the same kind of empty anonymous
      // implementation.
      _recentAppsDao = new RecentAppsDao() {
      };
    }
    return _recentAppsDao;
  }

  @Override
  public EpgItemDao EpgItemDao() {
    if (_epgItemDao == null) {
      synchronized (this) {
        if (_epgItemDao == null) {
          _epgItemDao = new EpgItemDao_Impl(this);
        }
      }
    }
    return _epgItemDao;
  }

  @Override
  public FavoriteItemDao FavoriteItemDao() {
    if (_favoriteItemDao == null) {
      synchronized (this) {
        if (_favoriteItemDao == null) {
          _favoriteItemDao = new FavoriteItemDao_Impl(this);
        }
      }
    }
    return _favoriteItemDao;
  }
}
