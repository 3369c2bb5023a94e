/*
 * Shows one centered message saying a search found nothing, with text style and vertical position
 * chosen per device type.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import rbak.dtv.foundation.android.R
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.DimensionsHolder

@Composable
fun EmptySearchResultsView() {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // A negative y offset of the mobile dimension 12 lifts the text slightly above the box
        // center, and the style resolves to h4 on mobile and body1 on tablet.
        CommonTextView(
            modifier = Modifier.offset(y = -DimensionsHolder.forDevice(mobile = 12).value),
            text = stringResource(R.string.search_empty_results),
            style = Value.forDevice(
                mobile = Theme.typography.h4,
                tablet = Theme.typography.body1
            ),
            color = Theme.colors.textPrimary
        )
    }
}
