/*
 * Serializable record of an id, a show flag and start and end times, all nullable;
 * ZonedDateTimeSerializer handles the times for the whole file.
 */
@file:UseSerializers(ZonedDateTimeSerializer::class)

package unnamed

import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

@Serializable
data class CornerBugMarkerModel(
    val id: String?,
    val showCornerBug: Boolean?,
    val startTime: ZonedDateTime?,
    val endTime: ZonedDateTime?,
)
