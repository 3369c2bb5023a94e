/*
 * Renders one button API as either a TV Material 3 button or a phone/tablet Material 3 button,
 * picked by the device type read from LocalDeviceInfo. Both branches send clicks through one
 * remembered debounce closure, so rapid repeat clicks are dropped whichever button is shown.
 * Optional colors, shape and padding fall back to each library's defaults when null. Scale is
 * applied only on TV.
 */
package rbak.views.android.common.views.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rbak.theme.android.extensions.Size
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.models.CommonButtonScale
import rbak.views.android.common.models.CommonButtonShape
import unnamed.DeviceType
import unnamed.LocalDeviceInfo

/**
 * Unified button spec that renders as a TV button or the mobile Material 3 button
 * depending on the active device.
 */
@Composable
fun CommonButtonView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    containerLength: Long = 500,
    enabled: Boolean = true,
    contentPadding: PaddingValues? = null,
    colors: CommonButtonColors? = null,
    shape: CommonButtonShape? = null,
    scale: CommonButtonScale? = null,
    content: @Composable () -> Unit
) {
    val deviceInfo = LocalDeviceInfo.current
    val coroutineScope = rememberCoroutineScope()
    // Ignores further clicks while the previous one is still within the interval.
    val debouncedClick = remember {
        var clickJob: Job? = null
        val click: (() -> Unit) -> Unit = { action ->
            if (clickJob?.isActive != true) {
                // The action runs inside the launched coroutine, then delay keeps the job active
                // for containerLength milliseconds. With 500, a second click 200 ms after the
                // first is ignored and one at 600 ms runs.
                clickJob = coroutineScope.launch {
                    action()
                    delay(containerLength)
                }
            }
        }
        click
    }
    when (deviceInfo.deviceType()) {
        DeviceType.TV -> {
            val tvColors = colors?.toTvButtonColors() ?: CommonButtonColors.toTvDefaultColors()
            val tvShape = shape?.toTvButtonShape() ?: androidx.tv.material3.ButtonDefaults.shape()
            val tvScale = scale?.toTvButtonScale() ?: androidx.tv.material3.ButtonDefaults.scale()
            val tvPadding = contentPadding ?: tvScaledContentPadding()
            // Keyed on onClick so the wrapper is rebuilt only for a new callback, while every
            // wrapper shares the same debounce state.
            val tvOnClick = remember(onClick) { { debouncedClick(onClick) } }
            androidx.tv.material3.Button(
                onClick = tvOnClick,
                modifier = modifier,
                enabled = enabled,
                scale = tvScale,
                shape = tvShape,
                colors = tvColors,
                contentPadding = tvPadding
            ) {
                content()
            }
        }
        else -> {
            // The caller's modifier comes first, then a minimum height of 42 from Size.forDevice
            // for mobile and tablet.
            val mobileModifier = modifier.heightIn(min = Size.forDevice(mobile = 42, tablet = 42).dp)
            val mobileColors = colors?.toMobileButtonColors() ?: CommonButtonColors.toMobileDefaultColors()
            val mobileShape = shape?.toMobileButtonShape() ?: ButtonDefaults.shape
            val mobilePadding = contentPadding ?: ButtonDefaults.ContentPadding
            val mobileOnClick = remember(onClick) { { debouncedClick(onClick) } }
            androidx.compose.material3.Button(
                onClick = mobileOnClick,
                modifier = mobileModifier,
                enabled = enabled,
                shape = mobileShape,
                colors = mobileColors,
                contentPadding = mobilePadding
            ) {
                // Only the mobile branch provides LocalFontScaleDisabled as true to the content.
                // The TV branch leaves it unset.
                CompositionLocalProvider(LocalFontScaleDisabled provides true) {
                    content()
                }
            }
        }
    }
}

/**
 * Default TV padding when contentPadding is null: 32 horizontal and 20 vertical, each passed
 * through Size.forDevice.
 */
@Composable
fun tvScaledContentPadding(): PaddingValues =
    PaddingValues(
        horizontal = Size.forDevice(32).dp,
        vertical = Size.forDevice(20).dp
    )
