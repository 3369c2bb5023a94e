package unnamed

import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * Each instance gets a fresh random id unless one is supplied or decoded.
 */
@Serializable
public data class RailScheduleModel(
    val id: UUID = UUID.randomUUID(),
    val title: String,
    val defaultLiveProgram: String?,
    val items: RailScheduleItems?,
)
