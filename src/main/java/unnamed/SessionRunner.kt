package unnamed

interface ModuleTrackingDao {

    /**
     * runSession treats only a count of exactly zero as "not yet stored".
     */
    suspend fun countMatching(visitId: String, promotionId: String, creativeSlot: String): Long

    suspend fun insert(entity: ModuleTrackingEntity)

    /**
     * Inserts [tr] only when the lookup by its visit id, promotion id and creative slot returns zero.
     */
    suspend fun runSession(tr: ModuleTrackingEntity) {
        if (countMatching(tr.visitId, tr.promotionId, tr.creativeSlot) == 0L) {
            insert(tr)
        }
    }
}
