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
    onChevronClick: () -> Unit
) {
    when (LocalDeviceTypeProvider.current.deviceType()) {
        DeviceType.TV -> {
            TvChevronButtonView(
                text = text,
                expanded = expanded,
                isSelected = isSelected,
                isEnabled = isEnabled,
                onClick = onClick,
                onChevronClick = onChevronClick,
            )
        }
        else -> {
            // Mobile receives only text, onChevronClick and expanded (as isOpen), so isSelected,
            // isEnabled and onClick take effect on TV only.
            MobileChevronButtonView(
                text = text,
                onChevronClick = onChevronClick,
                isOpen = expanded,
            )
        }
    }
}
