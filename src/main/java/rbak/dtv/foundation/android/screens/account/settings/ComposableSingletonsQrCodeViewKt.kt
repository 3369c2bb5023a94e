/*
 * Renders one centered text label showing the go-back button string, styled with the theme's
 * button typography and tertiary text color.
 */
package rbak.dtv.foundation.android.screens.account.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import rbak.dtv.foundation.android.R
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

// Centered "go back" label used by the QR code screen.
@Composable
fun QrCodeGoBackLabel() {
    // It takes no parameters, so every call shows the same text and styling.
    CommonTextView(
        text = stringResource(R.string.alert_button_go_back),
        style = Theme.typography.button,
        color = Theme.colors.textTertiary,
        textAlign = TextAlign.Center
    )
}
