/*
 * Plays a short multi-stage haptic pattern, or returns silently when there is no vibrator
 * hardware, power saving is on, or haptic feedback is off. When the low-tick, tick and click
 * primitives are all available it plays composed primitives in timed stages. Otherwise it plays a
 * fixed waveform in one call.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import kotlinx.coroutines.delay

/**
 * 使用系统原语（API 30+）产生丰富触觉反馈，否则使用振幅调制波形或开关模式波形。
 */
suspend fun playHapticPattern(vibrator: Vibrator?, context: Context) {
    if (vibrator == null || !vibrator.hasVibrator()) return
    // A missing PowerManager gives null, which the == true check treats as not in power save mode.
    if (context.getSystemService(PowerManager::class.java)?.isPowerSaveMode == true) return
    // A setting that is absent reads as 0, so a device without the entry counts as disabled.
    if (Settings.System.getInt(context.getContentResolver(), "haptic_feedback_enabled", 0) != 1) return

    // The SDK check comes first so areAllPrimitivesSupported, added in API 30, is never called on
    // older releases.
    val primitivesSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            vibrator.areAllPrimitivesSupported(
                VibrationEffect.Composition.PRIMITIVE_LOW_TICK,
                VibrationEffect.Composition.PRIMITIVE_TICK,
                VibrationEffect.Composition.PRIMITIVE_CLICK
            )

    if (!primitivesSupported) {
        // Fallback when primitives are missing: amplitude-modulated waveform if supported,
        // otherwise an on/off pattern.
        if (SdkVersions.supportsVibrationEffect()) {
            // Each timing in ms pairs by index with the amplitude below, where 0 means off; the
            // whole waveform lasts 1330 ms, and -1 plays it once.
            val hapticStyleTimings = longArrayOf(50, 400, 100, 100, 100, 100, 30, 420, 30)
            val hapticStyleAmplitudes = intArrayOf(0, 89, 102, 140, 191, 230, 255, 0, 166)
            if (vibrator.hasAmplitudeControl()) {
                vibrator.vibrate(
                    VibrationEffect.createWaveform(hapticStyleTimings, hapticStyleAmplitudes, -1)
                )
            } else {
                // Without amplitude control the array alternates off and on durations, starting
                // with off: 50 off, 800 on, 50 off, 30 on, 420 off, 30 on, for 1380 ms.
                vibrator.vibrate(
                    VibrationEffect.createWaveform(
                        longArrayOf(50, 800, 50, 30, 420, 30),
                        -1
                    )
                )
            }
        } else
            vibrator.vibrate(
                longArrayOf(50, 800, 50, 30, 420, 30),
                -1 // Not repeated
            )
        // Returning here keeps the fallback from also running the primitive stages below.
        return
    }

    // API 30+ with all primitives: use system-provided VibrationEffect.Composition for rich feedback.
    val accelerationPrimitives = VibrationEffect.startComposition()
        .addPrimitive(VibrationEffect.Composition.PRIMITIVE_LOW_TICK, 0.35f, 0)
        .addPrimitive(VibrationEffect.Composition.PRIMITIVE_LOW_TICK, 0.35f, 100)
        .addPrimitive(VibrationEffect.Composition.PRIMITIVE_LOW_TICK, 0.35f, 200)
        .addPrimitive(VibrationEffect.Composition.PRIMITIVE_LOW_TICK, 0.35f, 300)
        .compose()

    // Tick strength ramps from 0.4 to 0.9 across four ticks, spaced 100 ms apart.
    val movementPrimitives = VibrationEffect.startComposition()
        .addPrimitive(VibrationEffect.Composition.PRIMITIVE_TICK, 0.4f, 0)
        .addPrimitive(VibrationEffect.Composition.PRIMITIVE_TICK, 0.55f, 100)
        .addPrimitive(VibrationEffect.Composition.PRIMITIVE_TICK, 0.75f, 200)
        .addPrimitive(VibrationEffect.Composition.PRIMITIVE_TICK, 0.9f, 300)
        .compose()

    val peakPrimitives = VibrationEffect.startComposition()
        .addPrimitive(VibrationEffect.Composition.PRIMITIVE_CLICK, 1.0f, 0)
        .compose()

    // This single click at 0.65 is softer than the full-strength peak click, ending the pattern
    // lower.
    val restPrimitives = VibrationEffect.startComposition()
        .addPrimitive(VibrationEffect.Composition.PRIMITIVE_CLICK, 0.65f, 0)
        .compose()

    // API 31 and later also play the acceleration stage first; on API 30 the pattern starts with
    // the movement stage.
    for ((stageDelay, effect) in
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) listOf(
            Pair(
                50L,
                accelerationPrimitives
            ),
            Pair(400L, movementPrimitives),
            Pair(400L, peakPrimitives),
            Pair(450L, restPrimitives)
        )
        else listOf(
            Pair(50L, movementPrimitives),
            Pair(400L, peakPrimitives),
            Pair(450L, restPrimitives)
        )
    ) {
        // Each delay counts from the previous stage's start, so on API 31 the stages start at 50,
        // 450, 850 and 1300 ms.
        delay(stageDelay)
        vibrator.vibrate(effect)
    }
}
