/*
 * Implements the Room database for download items. It builds the SQLite open helper whose delegate
 * creates, drops, opens, validates and prepares migration of the single download_table. It
 * registers that table with an invalidation tracker and lazily hands out one DAO instance. The
 * delegate hooks fire as the file is created or opened, and onOpen stores the open database and
 * starts change tracking before registered callbacks run. The CREATE statement in createAllTables
 * and the column map in onValidateSchema describe the same table and must be changed together.
 */
package com.syrabex.downloadmanager.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadItemDataBase_Impl extends DownloadItemDataBase {
  // Volatile so the unlocked first read in downloadItemDao sees an instance that another thread
  // published fully inside the synchronized block.
  private volatile DownloadItemDao _downloadItemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 20, which RoomOpenHelper compares with the file's stored
    // version to choose between creating, migrating or recreating. The identity hash passed after
    // the delegate must equal the one createAllTables writes, so that a file built from another
    // schema is detected on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(20) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite primary key allows one row per (userId, assetId) pair, so a second insert
        // of the same pair conflicts. Columns without NOT NULL accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_table` (`userId` TEXT NOT NULL, `assetId` TEXT NOT NULL, `exoDownloadId` TEXT NOT NULL, `isSdcard` INTEGER NOT NULL, `smilUri` TEXT, `streamUri` TEXT, `licenseUri` TEXT, `releasePid` TEXT, `metadata` TEXT, `trickPlayLocalUri` TEXT, `trickPlayRemoteUri` TEXT, `thumbnailLocalUri` TEXT, `thumbnailRemoteUri` TEXT, `championshipLocalUri` TEXT, `championshipRemoteUri` TEXT, `addedTime` INTEGER, `playbackProgress` INTEGER, `playbackProgressUpdateTime` INTEGER, `downloadOnMobileNetwork` INTEGER NOT NULL, `currentDownloadState` TEXT, `previousDownloadState` TEXT, `errorReason` TEXT, `bitrateEstimate` INTEGER, `isDrmProtected` INTEGER NOT NULL, `keysetId` BLOB, `completedTime` INTEGER, `maxValidity` INTEGER, `bitrateFraction` REAL NOT NULL, `mediaRating` TEXT, `isKidType` INTEGER NOT NULL, PRIMARY KEY(`userId`, `assetId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single hash row under the fixed id, overwriting any earlier
        // value.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd650a8ef402a3f61aa1d898b9e3c2cb8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // This runs on destructive migration: the table is dropped, then each registered callback
        // is told through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `download_table`");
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
        // The open database is stored first so that later calls on this object use it. Change
        // tracking is then prepared on this connection before user onOpen callbacks run.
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
        // FTS content-sync triggers are removed before migrating. onPostMigrate is empty because
        // this schema defines no FTS tables to restore them for.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected layout of the 30 columns. Each Column takes the name, SQL type,
        // not-null flag, position in the primary key (0 when not part of it) and no default.
        final HashMap<String, TableInfo.Column> _columnsDownloadTable = new HashMap<String, TableInfo.Column>(30);
        // userId is 1 and assetId is 2, matching the order in PRIMARY KEY(userId, assetId).
        _columnsDownloadTable.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("assetId", new TableInfo.Column("assetId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("exoDownloadId", new TableInfo.Column("exoDownloadId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("isSdcard", new TableInfo.Column("isSdcard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("smilUri", new TableInfo.Column("smilUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("streamUri", new TableInfo.Column("streamUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("licenseUri", new TableInfo.Column("licenseUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("releasePid", new TableInfo.Column("releasePid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("trickPlayLocalUri", new TableInfo.Column("trickPlayLocalUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("trickPlayRemoteUri", new TableInfo.Column("trickPlayRemoteUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("thumbnailLocalUri", new TableInfo.Column("thumbnailLocalUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("thumbnailRemoteUri", new TableInfo.Column("thumbnailRemoteUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("championshipLocalUri", new TableInfo.Column("championshipLocalUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("championshipRemoteUri", new TableInfo.Column("championshipRemoteUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("addedTime", new TableInfo.Column("addedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("playbackProgress", new TableInfo.Column("playbackProgress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("playbackProgressUpdateTime", new TableInfo.Column("playbackProgressUpdateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("downloadOnMobileNetwork", new TableInfo.Column("downloadOnMobileNetwork", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("currentDownloadState", new TableInfo.Column("currentDownloadState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("previousDownloadState", new TableInfo.Column("previousDownloadState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("errorReason", new TableInfo.Column("errorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("bitrateEstimate", new TableInfo.Column("bitrateEstimate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("isDrmProtected", new TableInfo.Column("isDrmProtected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("keysetId", new TableInfo.Column("keysetId", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("completedTime", new TableInfo.Column("completedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("maxValidity", new TableInfo.Column("maxValidity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("bitrateFraction", new TableInfo.Column("bitrateFraction", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("mediaRating", new TableInfo.Column("mediaRating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("isKidType", new TableInfo.Column("isKidType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty sets mean the stored table is expected to have no foreign keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadTable = new TableInfo("download_table", _columnsDownloadTable, _foreignKeysDownloadTable, _indicesDownloadTable);
        final TableInfo _existingDownloadTable = TableInfo.read(_db, "download_table");
        // On a mismatch the result carries both descriptions, and RoomOpenHelper fails the open
        // with this message rather than use a table that differs from the entity.
        if (! _infoDownloadTable.equals(_existingDownloadTable)) {
          return new RoomOpenHelper.ValidationResult(false, "download_table(com.syrabex.downloadmanager.database.DownloadItem).\n"
                  + " Expected:\n" + _infoDownloadTable + "\n"
                  + " Found:\n" + _existingDownloadTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "d650a8ef402a3f61aa1d898b9e3c2cb8", "b936fd088d26793cc73ad33d7dfa396a");
    // The helper comes from the configured factory, so the storage backend is chosen by whoever
    // built the database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so the tracker watches download_table alone.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "download_table");
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread unless main-thread queries were allowed, since the delete,
    // checkpoint and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `download_table`");
      super.setTransactionSuccessful();
    } finally {
      // After the transaction ends, a full WAL checkpoint moves pending pages into the main file
      // and VACUUM shrinks it. VACUUM is skipped while an outer transaction is still open, because
      // SQLite rejects it there.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DownloadItemDao downloadItemDao() {
    // Double-checked locking: once the DAO exists no lock is taken, and the second null check
    // inside the lock stops two threads from each creating one.
    if (_downloadItemDao != null) {
      return _downloadItemDao;
    } else {
      synchronized(this) {
        if(_downloadItemDao == null) {
          _downloadItemDao = new DownloadItemDao_Impl(this);
        }
        return _downloadItemDao;
      }
    }
  }
}
