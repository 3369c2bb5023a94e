/*
 * Lays out one horizontal row: the maturity rating turned into a badge model, a gap, then its
 * advisories as one label; padding, gap width and row arrangement are picked per device class (TV,
 * tablet, mobile).
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import rbak.dtv.foundation.android.extensions.toBadgeAnnotation
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.MaturityData

/**
 * Displays a maturity rating badge followed by its comma-separated descriptors.
 *[maturityRating]: Maturity rating data to display.
 */
@Composable
fun CommonMaturityRatingView(
    maturityRating: MaturityData
) {
    // Horizontal padding on both sides of the row: 24 dp on TV, 16 dp on tablet and mobile.
    val contentPadding = Size.forDevice(tv = 24, tablet = 16, mobile = 16).dp
    // For example, ["Violence", "Language"] becomes "Violence, Language"; an empty advisories list
    // gives an empty string, while the badge and gap are still drawn.
    val descriptors = maturityRating.advisories.joinToString(", ")

    // The row is centred on TV and start-aligned elsewhere; vertical centring keeps the badge and
    // text on one line.
    Row(
        modifier = Modifier
            .padding(
                horizontal = contentPadding
            ),
        horizontalArrangement = Value.forDevice(
            tv = Arrangement.Center,
            tablet = Arrangement.Start,
            mobile = Arrangement.Start
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        BadgeAnnotationView(
            model = maturityRating.toBadgeAnnotation()
        )

        Spacer(modifier = Modifier.width(Size.forDevice(tv = 20, tablet = 10, mobile = 10).dp))

        CommonTextView(
            text = descriptors,
            style = Theme.typography.label,
            color = Theme.colors.textPrimary
        )
    }
}
