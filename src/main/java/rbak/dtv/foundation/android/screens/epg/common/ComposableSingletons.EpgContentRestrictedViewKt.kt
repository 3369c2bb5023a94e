/*
 * Holds a reusable composable lambda that draws the account navigation label from string resources
 * as one line of text in the theme's button typography.
 */
package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import rbak.dtv.foundation.android.R
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

internal val accountLabelContent: @Composable () -> Unit = {
    renderAccountLabel()
}


@Composable
private fun renderAccountLabel() {
    CommonTextView(
        text = stringResource(R.string.navigation_account),
        style = Theme.typography.button,
        maxLines = 1,
    )
}
