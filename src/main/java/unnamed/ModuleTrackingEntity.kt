/*
 * Room row in module_tracking_logs for one promotion module event. An id of 0 lets Room assign the
 * key, isSent starts false, and createdAt defaults to the creation time in milliseconds.
 */
package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "module_tracking_logs")
data class ModuleTrackingEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val sessionId: String,
    val eventType: String,
    val promotionId: String,
    val promotionName: String,
    val creativeSlot: String,
    val promotionModule: String,
    val batchId: String? = null,
    val visitId: String,
    val isSent: Boolean = false,
    val createdAt: Long = System.currentTimeMillis()
)
