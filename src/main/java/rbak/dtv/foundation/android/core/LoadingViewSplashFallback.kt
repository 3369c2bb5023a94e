package rbak.dtv.foundation.android.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import rbak.dtv.android.feature.splash.api.SplashContent
import rbak.dtv.foundation.android.screens.loading.LoadingView

/**
 * Default [SplashContent] that shows the full-screen app [LoadingView] until data is ready.
 * It does not hold the system splash.
 */
internal object LoadingViewSplashFallback : SplashContent {

    override val holdSystemSplashUntilReady = false

    @Composable
    override fun Render(
        isAppDataReady: Boolean,
        onComplete: () -> Unit,
    ) {
        // Completion is driven solely by app-data readiness.
        LaunchedEffect(isAppDataReady) {
            // LaunchedEffect restarts whenever isAppDataReady changes, so onComplete runs each
            // time it becomes true, including right away if it is already true on first
            // composition.
            if (isAppDataReady) onComplete()
        }

        LoadingView()
    }
}
