package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import rbak.dtv.foundation.android.extensions.toBadgeAnnotations
import rbak.theme.android.extensions.Size
import rbak.dtv.foundation.android.models.enums.BadgeDisplayType
import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import unnamed.Location
import rbak.dtv.foundation.android.models.enums.BadgeType

/**
 * Renders card annotations as compact badges, each followed by a spacer.
 *[text]: Optional text shown as a single duration badge instead of the annotations.
 *[annotations]: Badge models shown when no text is given; maturity ratings are left out.
 */
@Composable
fun CardBadgeAnnotationsView(
    text: String? = null,
    annotations: List<Location>? = emptyList()
) {
    // When text is non-null it takes precedence, and annotations are ignored entirely, even if
    // non-empty.
    if (text != null)
    {
        BadgeAnnotationView(
            model = BadgeAnnotationModel(
                displayType = BadgeDisplayType.TEXT,
                value = text,
                type = BadgeType.DURATION,
                fileName = null
            )
        )

        Spacer(modifier = Modifier.width(Size.forDevice(tv = 10, tablet = 6, mobile = 6).dp))
    } else {
        // A null list skips the filter and reaches toBadgeAnnotations as null. Models whose
        // contentDescription equals the maturity-rating value are dropped.
        annotations
            ?.filter { it.type != BadgeType.MATURITY_RATING.key }
            .toBadgeAnnotations()
            .forEach { badge ->
                BadgeAnnotationView(
                    model = badge
                )
                // Every badge gets a trailing spacer, including the last one.
                Spacer(modifier = Modifier.width(Size.forDevice(tv = 10, tablet = 6, mobile = 7).dp))
            }
    }
}
