package com.dorrilix.player.extension

import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Context
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Build
import android.util.Rational
import android.util.Size
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import kotlin.math.ceil
import com.dorrilix.player.views.common.PlayerViewModel
import com.dorrilix.player.views.findActivity
import timber.log.Timber
import unnamed.ConnectivityReceiver
import unnamed.DeviceFeatures
import unnamed.DeviceInfo
import unnamed.DeviceType
import unnamed.DeviceTypeKey

@Composable
fun OnUserLeaveHintProvider(
    onUserLeaveHint: () -> PictureInPictureParams?,
    onEnter: (Boolean) -> Unit
) {
    val deviceInfo = DeviceTypeKey.current
    if (!isPipSupportedDevice(deviceInfo)) {
        return
    }
    val context = LocalContext.current
    // Without an activity there is nothing to attach to, so no listener is added.
    val activity = remember(context) { context.findActivity() } ?: return
    // enterPictureInPictureMode with params needs API 26.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return
    }
    DisposableEffect(activity) {
        val listener = Runnable {
            enterPipMode(onParams = onUserLeaveHint, activity = activity, onResult = onEnter)
        }
        activity.addOnUserLeaveHintListener(listener)
        // The listener is removed when the activity changes or the composable leaves, so a stale
        // callback never enters PiP.
        onDispose { activity.removeOnUserLeaveHintListener(listener) }
    }
}

/**
 * Receiver for delivering actions to the player in pip mode.
 */
@Composable
fun PipBroadcastReceiver(model: PlayerViewModel) {
    // Configure broadcast receiver for PiP receivers|actions.
    val isInPipMode = rememberIsInPipMode()
    // The receiver exists only while in PiP; leaving PiP disposes the effect below, which
    // unregisters it.
    if (!isInPipMode) {
        return
    }

    val context = LocalContext.current
    DisposableEffect(context) {
        registerPipReceiver(context, model, this)
    }
}

/**
 * Returns a function that enters picture-in-picture mode with the given parameters.
 * If the device doesn't support **PiP**, the returned function does nothing.
 */
@Composable
fun rememberEnterPipMode(): (() -> PictureInPictureParams?) -> Unit {
    val deviceInfo = DeviceTypeKey.current
    if (!isPipSupportedDevice(deviceInfo)) {
        return { }
    }
    val context = LocalContext.current
    val activity = remember(context) { context.findActivity() }
    if (activity == null) {
        return { }
    }
    // The result of entering PiP is ignored here.
    return { enterPipMode(it, activity) {} }
}

@Composable
fun rememberIsInPipMode(): Boolean {
    if (!DeviceFeatures.isPipSupported()) {
        return false
    }
    val context = LocalContext.current
    val activity = context.findActivity() ?: return false
    // Seeded from the activity at first composition, then kept in sync by the listener below.
    var inPipMode by remember { mutableStateOf(activity.isInPictureInPictureMode) }
    DisposableEffect(activity) {
        val listener = Consumer<PictureInPictureModeChangedInfo> { info ->
            inPipMode = info.isInPictureInPictureMode
        }
        activity.addOnPictureInPictureModeChangedListener(listener)
        onDispose { activity.removeOnPictureInPictureModeChangedListener(listener) }
    }
    return inPipMode
}

fun enterPipMode(onParams: () -> PictureInPictureParams?, activity: ComponentActivity, onResult: (Boolean) -> Unit) {
    // When onParams returns null, PiP is not entered and onResult is not called.
    onParams()?.also { params ->
        val result = activity.enterPictureInPictureMode(params)
        onResult(result)
    }
}

fun registerPipReceiver(context: Context, model: PlayerViewModel, scope: DisposableEffectScope): DisposableEffectResult {
    val receiver = ConnectivityReceiver(model)
    // Not exported, so the "pip_controls" action is only delivered from within the app.
    ContextCompat.registerReceiver(
        context,
        receiver,
        IntentFilter("pip_controls"),
        ContextCompat.RECEIVER_NOT_EXPORTED
    )
    // Unregistering on dispose pairs each registration with exactly one removal.
    return scope.onDispose { context.unregisterReceiver(receiver) }
}

fun isPipSupportedDevice(deviceInfo: DeviceInfo): Boolean {
    if (!DeviceFeatures.isPipSupported()) {
        return false
    }
    val deviceType = deviceInfo.type
    return when (deviceType) {
        DeviceType.MOBILE -> true
        DeviceType.TABLET -> true

        DeviceType.TV -> true
        DeviceType.XR -> {
            // TODO: PiP is not supported on xr devices, this should be verified
            false
        }

        DeviceType.HORIZON_OS -> {
            // TODO: add pip support for Horizon Os
            false
        }
    }
}

fun setPipParams(
    activity: ComponentActivity,
    sourceRect: Rect,
    size: Size,
    actions: List<RemoteAction>
): PictureInPictureParams? {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        // PiP not supported for < 26.
        return null
    }

    val width = size.width
    val height = size.height

    // A zero or negative size returns null, which also keeps pipAspectRatio from dividing by zero.
    if (width <= 0 || height <= 0) {
        return null
    }

    // Builder or activity failures are logged and turned into null instead of propagating.
    return try {
        val builder = PictureInPictureParams.Builder()
            .setSourceRectHint(sourceRect)
            .setActions(actions)
            .setAspectRatio(pipAspectRatio(width, height))
        // Seamless resize is only available from API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            builder.setSeamlessResizeEnabled(true)
        }
        builder.build().also {
            activity.setPictureInPictureParams(it)
        }
    } catch (e: Exception) {
        Timber.w(e, "Failed to set PiP params. Width: $width, height: $height")
        null
    }
}

/**
 * A ratio inside the range keeps width and height as given, for example 1920x1080 gives 1.78 and
 * stays Rational(1920, 1080). For 100x1000 the ratio 0.1 is raised to 0.41841, giving a width of
 * ceil(1000 * 0.41841).toInt() = 419, so 419/1000.
 */
fun pipAspectRatio(width: Int, height: Int): Rational {
    val ratio = width.toFloat() / height.toFloat()
    // Keep the ratio within the range accepted for the PiP window.
    val clumpedRatio = ratio.coerceIn(0.41841f, 2.39f)
    Timber.d("Prepare PiP ratio: ${ratio.toDouble()}. Clumped ratio: ${clumpedRatio.toDouble()}")
    return if (ratio == clumpedRatio) {
        // Ratio is within range, leave a video as it is.
        Rational(width, height)
    } else if (clumpedRatio > ratio) {
        // Ratio is less than the minimum value, wrap the count of columns.
        Rational(ceil(height * clumpedRatio).toInt(), height)
    } else {
        // Ratio is greater than the maximum value, wrap the count of rows.
        Rational(width, ceil(width / clumpedRatio).toInt())
    }
}
