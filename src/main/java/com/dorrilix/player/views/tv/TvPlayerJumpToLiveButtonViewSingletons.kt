/*
 * Defines a reusable composable lambda that shows the localized jump-to-live label as
 * start-aligned text in the theme's button typography, passed as the jump-to-live button's
 * content.
 */
package com.dorrilix.player.views.tv

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.dorrilix.player.R
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

val jumpToLiveText: @Composable () -> Unit = {
    CommonTextView(
        text = stringResource(R.string.player_jump_to_live),
        style = Theme.typography.button,
        textAlign = TextAlign.Start
    )
}
