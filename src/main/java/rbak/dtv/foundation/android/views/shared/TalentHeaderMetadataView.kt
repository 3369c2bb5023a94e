/*
 * Builds a wrapping header row for a talent: an optional country flag, a primary label, a dot
 * separator and a secondary label. The composable returns before emitting anything when both
 * labels are null. The flag URL is resolved only when a primary label exists, and it is requested
 * at the flag's width in pixels. All items sit in a FlowRow that merges them into one
 * accessibility node, so the labels are read together.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import rbak.dtv.foundation.android.extensions.talentFlagImageUrl
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.extensions.dpToInt
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView

private const val FLAG_ASPECT_RATIO = 1.353F

@Composable
fun TalentHeaderMetadataView(
    primaryText: String?,
    countryCode: String?,
    secondaryText: String?,
    modifier: Modifier = Modifier,
) {
    // Early exit. If both texts are null the composable emits nothing, so callers need no null
    // check of their own.
    primaryText ?: secondaryText ?: return

    // Each Size.forDevice call takes one value per device class. Spacing and flag height therefore
    // shrink together on the smaller classes.
    val metadataSpacing = Size.forDevice(12, 6, 6).dp
    val flagImageHeight = Size.forDevice(32, 20, 20).dp
    val flagImageWidth = flagImageHeight / FLAG_ASPECT_RATIO

    // The flag is only shown together with the primary text
    val flagUrl = if (primaryText != null) {
        // The width in dp is converted to whole pixels so the image request matches the drawn
        // size.
        countryCode?.let { it.talentFlagImageUrl(LocalContext.current, flagImageWidth.dpToInt()) }
    } else {
        null
    }

    // The second device class centres the wrapped items, while the other two keep them
    // start-aligned.
    val mainAxisAlignment = Value.forDevice(
        Alignment.Start,
        Alignment.CenterHorizontally,
        Alignment.Start,
    )

    val theme = Theme

    // With mergeDescendants, a screen reader announces the flag, labels and separator as one
    // element instead of stopping on each child.
    FlowRow(
        modifier = modifier.semantics(mergeDescendants = true) { },
        horizontalArrangement = Arrangement.spacedBy(
            metadataSpacing,
            mainAxisAlignment,
        ),
        verticalArrangement = Arrangement.spacedBy(
            metadataSpacing,
            Alignment.CenterVertically,
        ),
    ) {

        // Flag
        if (flagUrl != null) {
            CommonImageView(
                Modifier.size(flagImageHeight, flagImageWidth),
                flagUrl,
                null,
                ContentScale.Fit,
                false,
                false,
            )
        }

        if (primaryText != null) {
            // The separator sits in the same Row as the primary text, so when the FlowRow wraps,
            // the dot stays at the end of the primary line and never starts a new line.
            Row(
                horizontalArrangement = Arrangement.spacedBy(metadataSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CommonTextView(
                    text = primaryText,
                    style = theme.typography.label,
                    color = theme.colors.textSecondary,
                    maxLines = 1,
                )
                // The dot only appears when there is a secondary text after it.
                if (secondaryText != null) {
                    CommonTextView(
                        modifier = Modifier.clearAndSetSemantics { },
                        text = " · ".trim(),
                        style = theme.typography.label,
                        color = theme.colors.textSecondary,
                        maxLines = 1,
                    )
                }
            }
        }

        if (secondaryText != null) {
            CommonTextView(
                text = secondaryText,
                style = theme.typography.label,
                color = theme.colors.textSecondary,
                maxLines = 1,
            )
        }
    }
}
