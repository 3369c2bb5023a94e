/*
 * Each sample is built by one private helper that fixes the logo, badges, date range, cancelled
 * flag, maturity badge and showMore, so a sample sets only its title, description and timing
 * fields. Every time is taken from ZonedDateTime.now() when the function is called, so a sample
 * keeps the same offset from the present whenever it is rendered.
 */
package rbak.dtv.foundation.android.views.shared

import java.time.ZonedDateTime
import kotlinx.collections.immutable.persistentListOf
import rbak.dtv.foundation.android.models.shared.ProductDescriptionModel

// Sample description models for ProductDescriptionView's previews: upcoming events with and
// without a start time, a delayed event, a film, a live event and a show.

private fun previewDescription(
    title: String,
    description: String,
    headerBadgesInfo: String = "",
    start: ZonedDateTime? = null,
    end: ZonedDateTime? = null,
    showTime: Boolean = false,
    message: String? = null,
    showCountdown: Boolean = false,
) = ProductDescriptionModel(
    logoImage = null,
    title = title,
    badges = persistentListOf(),
    headerBadgesInfo = headerBadgesInfo,
    formattedDateRange = "",
    description = description,
    showCountdown = showCountdown,
    isCancelled = false,
    localStartTime = start,
    localEndTime = end,
    showTime = showTime,
    message = message,
    messageImage = null,
    showMore = true,
    maturityBadgeInfo = null,
)

/**
 * Starts two days after the call and ends three hours after that start, with both showTime and
 * showCountdown turned on.
 */
fun previewUpcomingPlayStreetsProduct() = previewDescription(
    title = "Play Streets",
    description = "Street skaters take over the old town for a night of runs.",
    start = ZonedDateTime.now().plusDays(2),
    end = ZonedDateTime.now().plusDays(2).plusHours(3),
    showTime = true,
    showCountdown = true,
)

/**
 * Same start as the sample above, but with no end, showTime and showCountdown left false, and no
 * message.
 */
fun previewUpcomingPlayStreetsAlternate() = previewDescription(
    title = "Play Streets",
    description = "Street skaters take over the old town for a night of runs.",
    start = ZonedDateTime.now().plusDays(2),
)

/**
 * Starts one hour after the call with no end; the message field carries the delay text.
 */
fun previewDelayedPlayStreetsProduct() = previewDescription(
    title = "Play Streets",
    description = "Street skaters take over the old town for a night of runs.",
    start = ZonedDateTime.now().plusHours(1),
    showTime = true,
    message = "Delayed by rain",
)

/**
 * No start or end, so both times stay null; the header badge text is the only field added to title
 * and description.
 */
fun previewArtOfFlightProduct() = previewDescription(
    title = "The Art of Flight",
    description = "A snowboarding film across three continents.",
    headerBadgesInfo = "Film · 1h 20m",
)

/**
 * Starts one hour before the call and ends two hours after it, so the present falls inside the
 * range.
 */
fun previewLivePadelProduct() = previewDescription(
    title = "Padel Finals",
    description = "The final day of the padel tour, live.",
    headerBadgesInfo = "Live",
    start = ZonedDateTime.now().minusHours(1),
    end = ZonedDateTime.now().plusHours(2),
    showTime = true,
)

/**
 * Like the film sample, it has no times and adds only a header badge text.
 */
fun previewWhoIsJobProduct() = previewDescription(
    title = "Who Is JOB",
    description = "A show following a rider between races.",
    headerBadgesInfo = "Show · 3 seasons",
)
