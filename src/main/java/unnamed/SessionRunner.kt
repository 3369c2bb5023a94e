package unnamed

interface ModuleTrackingDao {

    /**
     * runSession treats only a count of exactly zero as "not yet stored".
     */
    suspend fun countMatching(visitId: String, promotionId: String, creativeSlot: String): Long

    suspend fun insert(entity: ModuleTrackingEntity)

    /** The events not sent yet, in batch order, oldest first within a batch. */
    suspend fun getPendingEvents(): List<ModuleTrackingEntity>

    /** Marks the events with [ids] as sent; returns how many rows changed. */
    suspend fun markEventsSent(ids: List<Long>): Int

    /** Removes the events already sent; returns how many were removed. */
    suspend fun deleteSentEvents(): Int

    /**
     * Inserts [tr] only when the lookup by its visit id, promotion id and creative slot returns zero.
     */
    suspend fun runSession(tr: ModuleTrackingEntity) {
        if (countMatching(tr.visitId, tr.promotionId, tr.creativeSlot) == 0L) {
            insert(tr)
        }
    }
}
