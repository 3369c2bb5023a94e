/*
 * Shows a banner naming the current environment, but only when developer settings are on and app
 * loading has finished. Once NotificationBannerView invokes the callback, a saveable flag hides
 * the banner for the rest of the screen's life, including across recreation.
 */
package rbak.dtv.foundation.android.screens.account.settings.environment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.interfaces.LocalAppConfig
import rbak.dtv.foundation.android.views.shared.NotificationBannerView

@Composable
fun EnvironmentNotificationBanner(environmentName: String) {
    val config = LocalAppConfig.current
    if (!config.enableDeveloperSettings) return
    val appState = LocalAppState.current
    val isLoadingFinished = appState.hasLoadingFinished

    val (displayBanner, setDisplayBanner) = rememberSaveable { mutableStateOf(false) }
    if (isLoadingFinished && !displayBanner) {
        NotificationBannerView(
            "Current Environment: $environmentName",
            BANNER_DURATION_MS,
            { setDisplayBanner(true) }
        )
    }
}

/**
 * The duration passed to NotificationBannerView, three seconds.
 */
private const val BANNER_DURATION_MS = 3000L
