/*
 * Shows a secondary-colored body text line, optionally preceded by a badge, and emits nothing when
 * the text is blank.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.BadgeView
import unnamed.DimensionsHolder

@Composable
fun HeaderBadgesView(
    text: String,
    showBadge: Boolean,
    modifier: Modifier
) {
    // Empty or whitespace-only text suppresses the badge too, even when showBadge is true.
    if (!text.isBlank()) {
        if (showBadge) {
            // The badge gets a fresh Modifier, so the caller's modifier shapes only the text.
            BadgeView(Modifier, DimensionsHolder.forDevice(10, 10, 10).value)
        }
        CommonTextView(
            modifier = modifier.wrapContentWidth(),
            text = text,
            style = Theme.typography.body3,
            color = Theme.colors.textSecondary,
            textAlign = Value.forDevice(TextAlign.Start, TextAlign.Center, TextAlign.Start)
        )
    }
}
