/*
 * Shows a volume icon button whose artwork follows the current volume and whose click toggles a
 * volume popup through the view model's visibility flag. The view model owns the volume and
 * visibility state, which are collected with lifecycle awareness, and this composable only reads
 * them and requests changes. The button's measured width is kept in remembered state and passed to
 * the popup host as its horizontal anchor. Dismissing the popup sets visibility back to false.
 */
package com.dorrilix.player.views.spatial

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrilix.player.R
import com.dorrilix.player.views.common.PlayerViewModel
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.views.spatial.button.SpatialLongPressableIconButton
import unnamed.SpatialButtonDefaults
import unnamed.VolumeButtonDefaults

@Composable
fun SpatialVolumeContainer(
    popupHost: PlayerPopupHost,
    isOverlayShowing: Boolean
) {
    // Starts at 0 and changes only after the first size callback, so it holds the button's last
    // measured width.
    val triggerPositionX = remember { mutableIntStateOf(0) }

    val viewModel: PlayerViewModel = hiltViewModel()
    val volume by viewModel.volume.collectAsStateWithLifecycle()
    // Defaults to false until the flow emits, so the popup starts hidden.
    val isVolumeVisible by viewModel.isVolumeVisible.collectAsStateWithLifecycle(false)
    // Keyed on the view model, so the lambda is rebuilt only when a different instance is
    // supplied, which keeps the dismiss lambda's key stable.
    val volumeCallback = remember(viewModel) {
        { visible: Boolean -> viewModel.setVolumeVisible(visible) }
    }
    val overlayColor = SpatialButtonDefaults.color

    // Only an exact 0f selects the muted icon, so 0.001 and 0.3 show the low icon and 0.5 or above
    // shows the high icon.
    val volumeIcon = when {
        volume == 0f -> R.drawable.ic_volume_muted
        volume < 0.5f -> R.drawable.ic_volume_low
        else -> R.drawable.ic_volume_high
    }
    // Toggles the volume popup; the key is the visibility state itself
    val onClick = { volumeCallback(!isVolumeVisible) }
    // Remembers where the popup should be anchored
    val onSizeChanged: (IntSize) -> Unit = remember {
        { size -> triggerPositionX.intValue = size.width }
    }

    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // Each size change reports the new width into the anchor state used by the popup.
        SpatialLongPressableIconButton(
            modifier = Modifier
                .accessibilityBorder(CircleShape)
                .onSizeChanged(onSizeChanged),
            size = VolumeButtonDefaults.size,
            color = overlayColor,
            iconResId = volumeIcon,
            contentDescription = stringResource(R.string.accessibility_volume),
            onClick = onClick
        )

        // The popup is composed only while the view model reports it visible, so clicking the
        // button again or dismissing removes it.
        if (isVolumeVisible) {
            // The anchor is read from the remembered width when this composes, and onDismiss is
            // remembered per callback, so recomposition does not pass a new lambda each time.
            popupHost.invoke(
                anchorPositionX = triggerPositionX.intValue,
                isOverlayShowing = isOverlayShowing,
                onDismiss = remember(volumeCallback) {
                    { volumeCallback(false) }
                }
            ) {
            }
        }
    }
}
