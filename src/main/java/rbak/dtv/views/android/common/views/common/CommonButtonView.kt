/*
 * Renders a clickable button that picks its implementation from the current device type: TV
 * devices get the TV Material3 button, and every other type gets the standard Material3 button
 * with a minimum height. Each optional styling argument is converted to the matching platform type
 * when given, and otherwise falls back to that platform's defaults. Both branches share one
 * debounced click handler, so rapid repeat taps within the debounce window call onClick only once.
 */
package rbak.dtv.views.android.common.views.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Button as MobileButton
import androidx.compose.material3.ButtonDefaults as MaterialButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.tv.material3.Button as TvButton
import androidx.tv.material3.ButtonDefaults
import device.DeviceLocals
import device.DeviceType
import rbak.dtv.views.android.common.extensions.debounceAction
import rbak.dtv.views.android.common.models.CommonButtonColors
import rbak.dtv.views.android.common.models.CommonButtonScale
import rbak.dtv.views.android.common.models.CommonButtonShape
import rbak.theme.android.extensions.Size

@Composable
fun CommonButtonView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
    debounceTime: Long = 500L,
    enabled: Boolean = true,
    contentPadding: PaddingValues? = null,
    colors: CommonButtonColors? = null,
    shape: CommonButtonShape? = null,
    scale: CommonButtonScale? = null,
) {
    // Read from a composition local, so the branch below follows whatever device info an ancestor
    // provides.
    val deviceType = DeviceLocals.LocalDeviceInfo.current.deviceType

    // Clicks go through a debouncer bound to the composition's coroutine scope
    val coroutineScope = rememberCoroutineScope()
    // With no remember keys, the debouncer is built once per composition and reused across
    // recompositions, so the debounceTime from the first composition stays in effect.
    val debouncedAction = remember { debounceAction(coroutineScope, debounceTime) }
    // Keyed on onClick so a new lambda gets a fresh wrapper, while all wrappers feed the same
    // debouncer and share its timing window.
    val debouncedOnClick = remember(onClick) {
        { debouncedAction { onClick() } }
    }

    // Only DeviceType.TV takes the first branch; phones, tablets and any other value use the
    // Material3 button.
    when (deviceType) {
        DeviceType.TV -> {
            // Each style argument falls back independently, so passing only colors keeps the
            // default shape, scale and padding.
            val tvColors = colors?.toTvButtonColors() ?: CommonButtonColors.toTvDefaultColors()
            val tvShape = shape?.toTvButtonShape() ?: ButtonDefaults.shape()
            val tvScale = scale?.toTvButtonScale() ?: ButtonDefaults.scale()
            val tvContentPadding = contentPadding ?: ButtonDefaults.ContentPadding

            TvButton(
                onClick = debouncedOnClick,
                modifier = modifier,
                enabled = enabled,
                scale = tvScale,
                shape = tvShape,
                colors = tvColors,
                contentPadding = tvContentPadding,
                content = { content() }
            )
        }
        else -> {
            // Both mobile and tablet get 42, so this height does not vary between them.
            val buttonHeight = Size.forDevice(
                mobile = 42,
                tablet = 42
            ).dp

            val mobileColors = colors?.toMobileButtonColors() ?: CommonButtonColors.toMobileDefaultColors()
            val mobileShape = shape?.toMobileButtonShape() ?: MaterialButtonDefaults.shape
            val mobileContentPadding = contentPadding ?: MaterialButtonDefaults.ContentPadding
            // Only a minimum is set, so content taller than 42dp still grows the button; the TV
            // branch passes the caller's modifier unchanged.
            val mobileModifier = modifier.heightIn(min = buttonHeight)

            MobileButton(
                onClick = debouncedOnClick,
                modifier = mobileModifier,
                enabled = enabled,
                shape = mobileShape,
                colors = mobileColors,
                contentPadding = mobileContentPadding,
                content = { content() }
            )
        }
    }
}
