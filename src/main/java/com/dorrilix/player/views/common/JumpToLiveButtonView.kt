/*
 * Renders a long-pressable jump-to-live icon button, using the spatial variant on spatial devices
 * and the common one elsewhere. Both variants use the same skip-next icon and accessibility string
 * and call onJumpToLive when activated.
 */
package com.dorrilix.player.views.common

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dorrilix.player.R
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.views.common.CommonLongPressableIconButton
import rbak.views.android.common.views.spatial.button.SpatialLongPressableIconButton
import unnamed.AnimatorEndListener2
import unnamed.DeviceTypeKey
import unnamed.SpatialButtonVariant
import unnamed.isSpatial

@Composable
fun JumpToLiveButtonView(onJumpToLive: () -> Unit) {
    when (DeviceTypeKey.deviceInfo.current.isSpatial()) {
        // On spatial devices the callback goes through onCheckedChange and the string becomes the
        // label, styled with the standard variant.
        true -> SpatialLongPressableIconButton(
            styleHolder = SpatialButtonVariant.standard,
            style = AnimatorEndListener2.style,
            iconRes = R.drawable.ic_skip_next,
            label = stringResource(R.string.accessibility_jump_to_live),
            onCheckedChange = onJumpToLive,
        )

        // On other devices the button gets a circular accessibility border, and the string is used
        // as its content description.
        false -> CommonLongPressableIconButton(
            modifier = Modifier.accessibilityBorder(shape = CircleShape),
            contentDescription = stringResource(R.string.accessibility_jump_to_live),
            iconRes = R.drawable.ic_skip_next,
            onClick = onJumpToLive,
        )
    }
}
