/*
 * Builds the player control visibility manager for a playback session, passing through the
 * caller's scope, playback state and device info. It adds two switches of its own: whether UI test
 * automation is running, read from UITestSettings, and whether accessibility is enabled, read from
 * the held Context. Both are read once on each create call.
 */
package rbak.dtv.foundation.android.factory

import android.content.Context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

import rbak.dtv.foundation.android.core.UITestSettings
import rbak.views.android.common.extensions.isAccessibilityEnabled

import unnamed.DeviceInfo
import unnamed.PlayerControlVisibilityManager as OverlayVisibilityController
import unnamed.PlaybackState
import unnamed.PlayerControlVisibilityManagerFactory

class DtvPlayerControlVisibilityManagerFactory(private val context: Context) :
    PlayerControlVisibilityManagerFactory {
    override fun create(
        lifecycleScope: CoroutineScope,
        playbackState: StateFlow<PlaybackState>,
        deviceInfoProviderInterface: DeviceInfo
    ): OverlayVisibilityController {
        return OverlayVisibilityController(
            scope = lifecycleScope,
            playbackState = playbackState,
            deviceInfoProvider = deviceInfoProviderInterface,
            playerAutomationTestMode = UITestSettings.isUnderTest,
            accessibilityEnabled = context.isAccessibilityEnabled()
        )
    }
}
