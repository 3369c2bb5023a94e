/*
 * Draws a maturity rating as one vertically centred row: a badge built from the rating's display
 * type and value, then a comma-joined advisories label when there are any advisories. The caller's
 * onBadgeEvent is handed to the badge view as its URL resolver.
 */
package rbak.views.android.common.views.common

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.shared.BadgeAnnotationView
import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import unnamed.BadgeDisplayType
import unnamed.BadgeKind
import unnamed.BadgeTone
import unnamed.MaturityRating

@Composable
fun CommonMaturityRatingView(
    modifier: Modifier = Modifier,
    horizontalAlignment: Arrangement.Horizontal = Arrangement.Start,
    model: MaturityRating,
    onBadgeEvent: (String, Context, Int) -> String?
) {
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalAlignment,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only image badges get a content description on their container
        val imageDescription = if (model.display == BadgeDisplayType.URL) model.value else null
        // The semantics modifier is attached only when imageDescription is non-null; every other
        // badge gets a plain Modifier, so no description is added for it.
        Box(
            modifier = imageDescription?.let {
                Modifier.semantics {
                    this.contentDescription = it
                }
            } ?: Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // fileName receives the same imageDescription, so it is null for any display type
            // other than URL.
            BadgeAnnotationView(
                badge = BadgeAnnotationModel(
                    displayType = model.display,
                    value = model.value,
                    type = BadgeKind.MATURITY_RATING,
                    style = BadgeTone.DARK,
                    fileName = imageDescription
                ),
                resolveUrl = onBadgeEvent
            )
        }

        // A null advisories list becomes an empty string through orEmpty; for example,
        // ["Violence", "Language"] becomes "Violence, Language".
        val text = model.advisories?.joinToString(separator = ", ").orEmpty()
        // An empty list also joins to "", so a badge with no advisories is drawn alone, with no
        // trailing spacer.
        if (text.isNotEmpty()) {
            Spacer(modifier = Modifier.width(Size.forDevice(20, 10, 10).dp))
            CommonTextView(
                text = text,
                style = Theme.typography.label,
                color = Theme.colors.textPrimary
            )
        }
    }
}
