/*
 * Provides six preview composables for ProductDescriptionView, each building a
 * ProductDescriptionModel from positional literals and a badge list made with immutableListOf.
 * Text badges carry a label with a matching BadgeKind. Image badges pass null for the label and
 * give only the kind. Every badge ends with null, false, 0, null. Most times come from
 * ZonedDateTime.parse of fixed ISO-8601 instants, so those previews render identically on any day.
 * The two upcoming previews instead read the current clock.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.runtime.Composable
import java.time.ZonedDateTime
import rbak.dtv.foundation.android.models.shared.ProductDescriptionModel
import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import unnamed.BadgeDisplayType
import unnamed.BadgeKind
import unnamed.ImageEndpoint
import unnamed.ImageOrientationType
import unnamed.immutableListOf

/**
 * Model arguments are positional, so their meaning follows ProductDescriptionModel's parameter
 * order. In all six previews the fifth is empty, the eighth false, and the thirteenth and
 * fifteenth null. The ninth and tenth take times: only the delayed preview sets both, while the
 * film and series pass null for both. The eleventh is false only in the flag-off upcoming preview
 * and the series. The twelfth holds a string only in the live preview. The seventh is true, and
 * the fourteenth false, only for the film. The upcoming previews recompute now plus one day on
 * each run, keeping the time a day ahead.
 */
internal object ComposableSingletonsProductDescriptionViewKt {

    // Preview: live event
    val previewLive: @Composable () -> Unit = {
        val badges = immutableListOf(
            BadgeAnnotationModel(BadgeDisplayType.TEXT, "Live", BadgeKind.LIVE, null, false, 0, null)
        )
        val time = ZonedDateTime.parse("2024-12-21T10:00Z")
        ProductDescriptionView(
            ProductDescriptionModel(
                null, "Premier Padel", badges,
                "Barcelona, Spain", "",
                "The season's top eight ranked men and women faced high competitionin the Premier Padel tour final showdown.",
                false, false, time, null, true, "\ud83d\udcfa LIVE non-DVR: do not phase", null, true, null
            )
        )
    }

    // Preview: delayed event with an image
    val previewDelayed: @Composable () -> Unit = {
        val image = ImageEndpoint("https://resources-qa.media.example/....", ImageOrientationType.VERTICAL)
        val badges = immutableListOf(
            BadgeAnnotationModel(BadgeDisplayType.TEXT, "Delayed", BadgeKind.DELAYED, null, false, 0, null)
        )
        val time = ZonedDateTime.parse("2025-01-07T21:00Z")
        val time1 = ZonedDateTime.parse("2025-01-08T23:59Z")
        ProductDescriptionView(
            ProductDescriptionModel(
                image, "Summit Street Jam", badges,
                "Gastein, Austria", "",
                "The Austrian town of Gastein was turned into an extraordinaryslopestyle course for Summit Street Jam \u2013 check out all the freestyleskiing action here.",
                false, false, time, time1, true, null, null, true, null
            )
        )
    }

    // Preview: upcoming event
    val previewUpcoming: @Composable () -> Unit = {
        val badges = immutableListOf(
            BadgeAnnotationModel(BadgeDisplayType.TEXT, "Upcoming", BadgeKind.UPCOMING, null, false, 0, null)
        )
        val time = ZonedDateTime.now().plusDays(1L)
        ProductDescriptionView(
            ProductDescriptionModel(
                null, "Summit Street Jam",
                badges, "Gastein, Austria", "",
                "The Austrian town of Gastein was turned into an extraordinaryslopestyle course for Summit Street Jam \u2013 check out all the freestyleskiing action here.",
                false, false, time, null, true, null, null, true, null
            )
        )
    }

    // Preview: upcoming event with the eleventh model flag off
    val previewUpcomingFlagOff: @Composable () -> Unit = {
        val badges = immutableListOf(
            BadgeAnnotationModel(BadgeDisplayType.TEXT, "Upcoming", BadgeKind.UPCOMING, null, false, 0, null)
        )
        val time = ZonedDateTime.now().plusDays(1L)
        ProductDescriptionView(
            ProductDescriptionModel(
                null, "Summit Street Jam",
                badges, "Gastein, Austria", "",
                "The Austrian town of Gastein was turned into an extraordinaryslopestyle course for Summit Street Jam \u2013 check out all the freestyleskiing action here.",
                false, false, time, null, false, null, null, true, null
            )
        )
    }

    // Preview: film with image badges
    val previewFilm: @Composable () -> Unit = {
        val badges = immutableListOf(
            BadgeAnnotationModel(BadgeDisplayType.IMAGE, null, BadgeKind.HIGH_DEFINITION, null, false, 0, null),
            BadgeAnnotationModel(BadgeDisplayType.IMAGE, null, BadgeKind.DOLBY_ATMOS, null, false, 0, null)
        )
        ProductDescriptionView(
            ProductDescriptionModel(
                null, "The Art of Flight", badges,
                "1 h 17 min \u00b7 2016", "",
                "Travis Rice and Curt Morgan's follow-up to That's It,That's All raises the bar of snowboarding, again",
                true, false, null, null, true, null, null, false, null
            )
        )
    }

    // Preview: series without a teaser
    val previewSeries: @Composable () -> Unit = {
        val badges = immutableListOf(
            BadgeAnnotationModel(BadgeDisplayType.IMAGE, null, BadgeKind.HIGH_DEFINITION, null, false, 0, null)
        )
        ProductDescriptionView(
            ProductDescriptionModel(
                null, "Who is JOB", badges,
                "8 seasons", "", "No Teaser Available", false, false, null, null, false, null, null, true, null
            )
        )
    }
}
