/*
 * Holds the display data for a product description header, such as its logo, title, badges, dates,
 * countdown and message, and derives its date and badge flags from those values.
 */
package rbak.dtv.foundation.android.models.shared

import java.time.ZonedDateTime

import unnamed.BadgeSet
import unnamed.ImageEndpoint
import unnamed.MaturityRating

data class ProductDescriptionModel(
    val logoImage: ImageEndpoint?,
    val title: String,
    val badges: BadgeSet<BadgeAnnotationModel>,
    val headerBadgesInfo: String,
    val formattedDateRange: String,
    val description: String?,
    val showCountdown: Boolean,
    val isCancelled: Boolean,
    val localStartTime: ZonedDateTime?,
    val localEndTime: ZonedDateTime?,
    val showTime: Boolean,
    val message: String?,
    val messageImage: ImageEndpoint?,
    val showMore: Boolean,
    val maturityBadgeInfo: MaturityRating?,
) {
    val hasDate: Boolean = localStartTime != null || localEndTime != null
    /**
     * Only header badge text containing non-whitespace gets a " · " separator, so "" or "  "
     * yields an empty string.
     */
    val dateRangeSeparator: String = if (!headerBadgesInfo.isBlank()) " · " else ""

    /**
     * An end time alone makes this false, though it makes hasDate true.
     */
    fun showBadgesOrDates(): Boolean = !badges.isEmpty() || localStartTime != null || !headerBadgesInfo.isBlank() || maturityBadgeInfo != null
}
