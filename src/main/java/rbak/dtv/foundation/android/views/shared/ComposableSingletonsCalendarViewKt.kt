/*
 * Holds one reusable composable that shows the localized ok string from resources, centered, in
 * button typography.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import rbak.dtv.foundation.android.R
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

/**
 * Because the lambda is an object val, it is created once and the same instance reaches every
 * caller.
 */
internal object ComposableSingletonsCalendarViewKt {

    // Centered "OK" button label
    val okButtonLabel: @Composable () -> Unit = {
        CommonTextView(
            text = stringResource(R.string.ok),
            style = Theme.typography.button,
            textAlign = TextAlign.Center
        )
    }
}
