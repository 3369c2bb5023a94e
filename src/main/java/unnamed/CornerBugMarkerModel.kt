package unnamed

import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

@Serializable
data class CornerBugMarkerModel(
    val id: String?,
    val showCornerBug: Boolean?,
    val startTime: ZonedDateTime?,
    val endTime: ZonedDateTime?,
)
