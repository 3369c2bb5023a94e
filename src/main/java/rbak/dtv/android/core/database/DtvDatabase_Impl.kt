/*
 * Implements the Room database with one table, module_tracking_events, which holds tracking events
 * with a send flag and a creation time. On a fresh file the open delegate creates that table and
 * the room_master_table row. On open it checks the live table against the expected columns, and on
 * a destructive reset it drops the table. The DAO is built lazily once and then shared, and the
 * invalidation tracker watches the same table so observers learn of writes to it.
 */
package rbak.dtv.android.core.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import unnamed.ModuleTrackingDao
import unnamed.ModuleTrackingDao_Impl

internal class DtvDatabase_Impl : DtvDatabase() {
  /**
   * Built on the first moduleTrackingDao call and reused after that; lazy's default synchronized
   * mode means concurrent first calls still get one instance.
   */
  private val _moduleTrackingDao: Lazy<ModuleTrackingDao> = lazy {
    ModuleTrackingDao_Impl(this)
  }

  /**
   * The two empty maps mean no shadow tables and no views, so module_tracking_events is the only
   * table tracked for change notifications.
   */
  override fun createInvalidationTracker(): InvalidationTracker =
      InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "module_tracking_events")

  /**
   * Schema version 1; the same string is the current and legacy identity value and is also stored
   * by createAllTables, so Room can compare the file's stored value with this one on open.
   */
  override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(1,
      "01e92aa7c59a6f32caf411afbe25c977", "01e92aa7c59a6f32caf411afbe25c977") {
    override fun createAllTables(connection: SQLiteConnection) {
      // AUTOINCREMENT stops SQLite from reusing ids of deleted rows; batch_id is the only column
      // allowed to be null.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `module_tracking_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_id` TEXT NOT NULL, `event_type` TEXT NOT NULL, `promotion_id` TEXT NOT NULL, `promotion_name` TEXT NOT NULL, `creative_slot` TEXT NOT NULL, `promotion_module` TEXT NOT NULL, `batch_id` TEXT, `visit_id` TEXT NOT NULL, `is_sent` INTEGER NOT NULL, `created_at` INTEGER NOT NULL)")
      connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      // INSERT OR REPLACE keeps a single row under this id even if table creation runs again.
      connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '01e92aa7c59a6f32caf411afbe25c977')")
    }

    // Drops only the data table; room_master_table stays in place.
    override fun dropAllTables(connection: SQLiteConnection) {
      connection.execSQL("DROP TABLE IF EXISTS `module_tracking_events`")
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    // Starts change tracking on every open so writes to module_tracking_events reach observers.
    override fun onOpen(connection: SQLiteConnection) {
      internalInitInvalidationTracker(connection)
    }

    // Runs Room's standard pre-migration step of removing FTS sync triggers.
    override fun onPreMigrate(connection: SQLiteConnection) {
      dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    // Builds the expected table description and compares it with the one read from the open
    // connection. Any difference in columns, types, nullability, key position, foreign keys or
    // indices fails validation, and the message shows both descriptions.
    public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
      val _columnsModuleTrackingEvents: MutableMap<String, TableInfo.Column> = mutableMapOf()
      // Primary key position 1 makes id the only key column; 0 on the others means they are
      // not part of the key.
      _columnsModuleTrackingEvents.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsModuleTrackingEvents.put("session_id", TableInfo.Column("session_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsModuleTrackingEvents.put("event_type", TableInfo.Column("event_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsModuleTrackingEvents.put("promotion_id", TableInfo.Column("promotion_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsModuleTrackingEvents.put("promotion_name", TableInfo.Column("promotion_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsModuleTrackingEvents.put("creative_slot", TableInfo.Column("creative_slot", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsModuleTrackingEvents.put("promotion_module", TableInfo.Column("promotion_module", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      // The false flag marks batch_id as nullable, matching the CREATE statement.
      _columnsModuleTrackingEvents.put("batch_id", TableInfo.Column("batch_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsModuleTrackingEvents.put("visit_id", TableInfo.Column("visit_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsModuleTrackingEvents.put("is_sent", TableInfo.Column("is_sent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsModuleTrackingEvents.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      // Both sets stay empty, so a foreign key or index found on disk makes the comparison fail.
      val _foreignKeysModuleTrackingEvents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesModuleTrackingEvents: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoModuleTrackingEvents: TableInfo = TableInfo("module_tracking_events",
          _columnsModuleTrackingEvents, _foreignKeysModuleTrackingEvents, _indicesModuleTrackingEvents)
      val _existingModuleTrackingEvents: TableInfo = read(connection, "module_tracking_events")
      if (!_infoModuleTrackingEvents.equals(_existingModuleTrackingEvents)) {
        return ValidationResult(false, """
            |module_tracking_events(unnamed.ModuleTrackingEntity).
            | Expected:
            |""".trimMargin() + _infoModuleTrackingEvents + """
            |
            | Found:
            |""".trimMargin() + _existingModuleTrackingEvents)
      }
      return ValidationResult(true, null)
    }
  }

  /**
   * No auto-migrations are declared, and no auto-migration spec classes are declared below either.
   */
  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

  /**
   * Registers the DAO with no type converters, because every column is plain INTEGER or TEXT.
   */
  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(ModuleTrackingDao::class, emptyList())
    return _typeConvertersMap
  }

  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  /**
   * The false flag tells Room there are no foreign keys to switch off while it deletes the rows.
   */
  override fun clearAllTables() {
    performClear(false, "module_tracking_events")
  }

  /**
   * Always returns the same lazily built DAO instance.
   */
  public override fun moduleTrackingDao(): ModuleTrackingDao = _moduleTrackingDao.value
}
