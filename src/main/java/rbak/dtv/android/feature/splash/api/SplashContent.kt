package rbak.dtv.android.feature.splash.api

import androidx.compose.runtime.Composable

/**
 * What the app shows as its splash after the system splash: MainActivity renders it until [Render]
 * calls onDone, then shows the app.
 */
interface SplashContent {
    /** Whether the system splash stays on screen until the app's data is ready. */
    val holdSystemSplashUntilReady: Boolean

    /** Draws the splash; calls [onDone] once it may make way for the app ([isAppReady]: the data is loaded). */
    @Composable
    fun Render(isAppReady: Boolean, onDone: () -> Unit)
}
