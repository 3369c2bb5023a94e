/*
 * Reads and writes tracked rail events in module_tracking_events through Room's RoomDatabase, each
 * call on its own connection from performSuspending. Events go in through insert, pending ones
 * come back through getPendingEvents, then markEventsSent flags them and deleteSentEvents removes
 * every flagged row. The is_sent column is the only state shared between these steps, so rows must
 * be marked before the delete can clear them. countMatching lets a caller test whether a view was
 * already stored for a visit, promotion and slot.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlin.text.StringBuilder

/**
 * The Room implementation of [ModuleTrackingDao] on the module_tracking_events table of
 * [rbak.dtv.android.core.database.DtvDatabase] (generated-code shape; every value is a bound
 * parameter).
 */
public class ModuleTrackingDao_Impl(
  __db: RoomDatabase,
) : ModuleTrackingDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfModuleTrackingEntity: EntityInsertAdapter<ModuleTrackingEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfModuleTrackingEntity = object : EntityInsertAdapter<ModuleTrackingEntity>() {
      // The nullif turns an id of 0 into NULL, so SQLite picks a new row id; a row that breaks a
      // constraint is skipped without an error because of OR IGNORE.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `module_tracking_events` (`id`,`session_id`,`event_type`,`promotion_id`,`promotion_name`,`creative_slot`,`promotion_module`,`batch_id`,`visit_id`,`is_sent`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ModuleTrackingEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.sessionId)
        statement.bindText(3, entity.eventType)
        statement.bindText(4, entity.promotionId)
        statement.bindText(5, entity.promotionName)
        statement.bindText(6, entity.creativeSlot)
        statement.bindText(7, entity.promotionModule)
        // The batch id may be absent, since single views and selections carry none; it is then
        // stored as SQL NULL.
        val _tmpBatchId: String? = entity.batchId
        if (_tmpBatchId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpBatchId)
        }
        statement.bindText(9, entity.visitId)
        // SQLite has no boolean type, so sent is stored as 1 and unsent as 0; the queries below
        // filter on these values.
        val _tmp: Int = if (entity.isSent) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        statement.bindLong(11, entity.createdAt)
      }
    }
  }

  /** The database this DAO works on. */
  public val database: RoomDatabase
    get() = __db

  /**
   * The flags ask for a writable connection inside a transaction; an ignored duplicate still
   * returns normally.
   */
  public override suspend fun insert(entity: ModuleTrackingEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfModuleTrackingEntity.insert(_connection, entity)
  }

  public override suspend fun countMatching(
    visitId: String,
    promotionId: String,
    creativeSlot: String,
  ): Long {
    // Only view_promotion rows are counted, so selections never make a view look already seen.
    val _sql: String = "\n        SELECT COUNT(*) FROM module_tracking_events\n        WHERE visit_id = ?\n          AND event_type = 'view_promotion'\n          AND promotion_id = ?\n          AND creative_slot = ?\n        "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, visitId)
        _argIndex = 2
        _stmt.bindText(_argIndex, promotionId)
        _argIndex = 3
        _stmt.bindText(_argIndex, creativeSlot)
        val _result: Long
        // COUNT(*) always yields one row; the 0 branch only covers a step that returns nothing.
        if (_stmt.step()) {
          _result = _stmt.getLong(0)
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPendingEvents(): List<ModuleTrackingEntity> {
    // In SQLite, NULL sorts first in ascending order, so events without a batch come before
    // batched ones, and each batch's rows stay together in insert order.
    val _sql: String = "SELECT * FROM module_tracking_events WHERE is_sent = 0 ORDER BY batch_id ASC, id ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name, so the order of SELECT * does not matter; a missing column
        // throws here.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "event_type")
        val _columnIndexOfPromotionId: Int = getColumnIndexOrThrow(_stmt, "promotion_id")
        val _columnIndexOfPromotionName: Int = getColumnIndexOrThrow(_stmt, "promotion_name")
        val _columnIndexOfCreativeSlot: Int = getColumnIndexOrThrow(_stmt, "creative_slot")
        val _columnIndexOfPromotionModule: Int = getColumnIndexOrThrow(_stmt, "promotion_module")
        val _columnIndexOfBatchId: Int = getColumnIndexOrThrow(_stmt, "batch_id")
        val _columnIndexOfVisitId: Int = getColumnIndexOrThrow(_stmt, "visit_id")
        val _columnIndexOfIsSent: Int = getColumnIndexOrThrow(_stmt, "is_sent")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: MutableList<ModuleTrackingEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ModuleTrackingEntity
          val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
          val _tmpSessionId: String = _stmt.getText(_columnIndexOfSessionId)
          val _tmpEventType: String = _stmt.getText(_columnIndexOfEventType)
          val _tmpPromotionId: String = _stmt.getText(_columnIndexOfPromotionId)
          val _tmpPromotionName: String = _stmt.getText(_columnIndexOfPromotionName)
          val _tmpCreativeSlot: String = _stmt.getText(_columnIndexOfCreativeSlot)
          val _tmpPromotionModule: String = _stmt.getText(_columnIndexOfPromotionModule)
          val _tmpBatchId: String?
          if (_stmt.isNull(_columnIndexOfBatchId)) {
            _tmpBatchId = null
          } else {
            _tmpBatchId = _stmt.getText(_columnIndexOfBatchId)
          }
          val _tmpVisitId: String = _stmt.getText(_columnIndexOfVisitId)
          val _tmpIsSent: Boolean
          val _tmp: Int = _stmt.getLong(_columnIndexOfIsSent).toInt()
          // Any nonzero value counts as sent, not only 1.
          _tmpIsSent = _tmp != 0
          val _tmpCreatedAt: Long = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = ModuleTrackingEntity(_tmpId, _tmpSessionId, _tmpEventType, _tmpPromotionId, _tmpPromotionName, _tmpCreativeSlot, _tmpPromotionModule, _tmpBatchId, _tmpVisitId, _tmpIsSent, _tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun markEventsSent(ids: List<Long>): Int {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE module_tracking_events SET is_sent = 1 WHERE id IN (")
    val _inputSize: Int = ids.size
    // One placeholder per id; three ids give IN (?,?,?), bound below in list order starting at
    // index 1.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
        // The number of rows this UPDATE changed is returned; ids that are absent or were already
        // sent still count if they exist.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteSentEvents(): Int {
    // Only rows that markEventsSent flagged are removed; unsent events stay for the next flush.
    val _sql: String = "DELETE FROM module_tracking_events WHERE is_sent = 1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        // Returns how many sent rows were deleted, 0 when none were flagged.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The entity uses only column types SQLite stores directly, so no type converters are listed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
