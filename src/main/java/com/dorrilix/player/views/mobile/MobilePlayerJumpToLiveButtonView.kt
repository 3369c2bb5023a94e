/*
 * Shows a 24-size skip-next icon that calls tapAction when tapped, with a localized screen-reader
 * description and a circular accessibility border.
 */
package com.dorrilix.player.views.mobile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dorrilix.player.R
import rbak.theme.android.extensions.Size
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.extensions.debounceClick

@Composable
fun MobilePlayerJumpToLiveButtonView(tapAction: () -> Unit) {
    // Mobile and large devices both get 24, so the icon is the same size everywhere.
    val buttonWidth = Size.forDevice(mobile = 24, large = 24)
    // ContentScale.Inside only shrinks the drawable if it is larger than the box and never
    // enlarges it.
    Image(
        painter = painterResource(id = R.drawable.ic_skip_next),
        contentDescription = stringResource(id = R.string.player_jump_to_live),
        contentScale = ContentScale.Inside,
        modifier = Modifier.size(buttonWidth)
            .accessibilityBorder(CircleShape)
            .debounceClick { tapAction() }
    )
}
