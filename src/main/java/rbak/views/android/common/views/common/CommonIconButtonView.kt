/*
 * Draws an icon button with the TV or the mobile Material 3 component, chosen by device type, and
 * throttles its clicks. Both branches send onClick through one remembered throttle, so a click
 * runs the action and blocks further clicks until the action and a delay of duration milliseconds
 * finish. Null colors fall back to the default colours for that platform.
 */
package rbak.views.android.common.views.common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.IconButton as MobileIconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.tv.material3.IconButton

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import rbak.views.android.common.models.CommonButtonColors

import unnamed.DeviceType
import unnamed.LocalDeviceType

@Composable
fun CommonIconButtonView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    duration: Long = 500,
    colors: CommonButtonColors? = null,
    source: MutableInteractionSource? = null,
    content: @Composable () -> Unit
) {
    val scope = rememberCoroutineScope()
    // Remembered without keys, so the job and the duration captured at first composition persist
    // across recompositions and across both device-type branches.
    val clickThrottle = remember {
        var job: Job? = null
        val throttle: (() -> Unit) -> Unit = { action ->
            // Runs the click at once and ignores further clicks for [duration].
            if (job?.isActive != true) {
                // The job stays active while the action and the delay run. With duration 500 and a
                // quick action, clicks at 0 and 200 ms run the action once, and a click at 600 ms
                // runs it again. It is launched in the composition's scope, so it is cancelled
                // when the button leaves composition.
                job = scope.launch {
                    action()
                    delay(duration)
                }
            }
        }
        throttle
    }

    when (LocalDeviceType.current.deviceType) {
        DeviceType.TV -> {

            val tvColors = colors?.toTvIconButtonColors()
                ?: CommonButtonColors.toTvIconDefaultColors()

            // Rebuilt only when onClick changes, so recompositions keep the same click lambda.
            val scaledClick = remember(onClick) { { clickThrottle(onClick) } }
            IconButton(
                onClick = scaledClick,
                modifier = modifier,
                colors = tvColors,
                interactionSource = source
            ) {
                content()
            }
        }

        else -> {
            val mobileColors = colors?.toMobileIconButtonColors()
                ?: CommonButtonColors.toMobileIconDefaultColors()

            val scaledClick = remember(onClick) { { clickThrottle(onClick) } }
            MobileIconButton(
                onClick = scaledClick,
                modifier = modifier,
                colors = mobileColors,
                interactionSource = source
            ) {
                content()
            }
        }
    }
}
