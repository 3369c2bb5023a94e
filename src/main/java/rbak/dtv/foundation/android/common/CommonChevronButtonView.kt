/*
 * Renders a labelled chevron button, choosing the TV or mobile variant from the current device
 * type and passing the text and click handler to both.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.runtime.Composable
import rbak.dtv.foundation.android.views.mobile.MobileChevronButtonView
import rbak.dtv.foundation.android.views.tv.TvChevronButtonView
import unnamed.DeviceType
import unnamed.LocalDeviceTypeProvider

@Composable
fun CommonChevronButtonView(
    text: String,
    expanded: Boolean = true,
    isSelected: Boolean = false,
    isEnabled: Boolean = true,
    onClick: () -> Unit = {},
    onChevronClick: () -> Unit = {}
) {
    when (LocalDeviceTypeProvider.current.deviceType()) {
        DeviceType.TV -> {
            // On TV, isEnabled becomes the toggle's initial checked value, expanded decides
            // whether the chevron shows, and onChevronClick fires as the toggle callback.
            TvChevronButtonView(
                text = text,
                isSelected = isSelected,
                initialChecked = isEnabled,
                showChevron = expanded,
                onToggle = onChevronClick,
                onClick = onClick,
            )
        }
        else -> {
            // Mobile receives only text, onClick and expanded (as showChevron), so isSelected,
            // isEnabled and onChevronClick take effect on TV only.
            MobileChevronButtonView(
                title = text,
                onClick = onClick,
                showChevron = expanded,
            )
        }
    }
}
