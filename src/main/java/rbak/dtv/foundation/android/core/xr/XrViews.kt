package rbak.dtv.foundation.android.core.xr

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import rbak.dtv.foundation.android.core.xr.nav.LocalXrNavBarHost
import rbak.dtv.foundation.android.core.xr.nav.SpatialSearchBarData
import rbak.dtv.foundation.android.core.xr.nav.XrNavBarData

val LocalXrSpaceToggleUi = staticCompositionLocalOf<XrSpaceToggleUi?> { null }

val LocalXrCardUi = staticCompositionLocalOf<XrCardUi?> { null }

val LocalXrPlaybackActive = compositionLocalOf { false }

val LocalHeroImageWidth = compositionLocalOf<Int?> { null }

/**
 * 16 / 9, about 1.778 width per unit of height.
 */
const val HOME_SPACE_ASPECT_RATIO = 16f / 9f

/**
 * Wraps a card's clickable area through the provided [XrCardUi]; without one, [content]
 * is rendered directly with [modifier].
 */
@Composable
fun CardClickableArea(
    modifier: Modifier,
    shape: Shape,
    content: @Composable (Modifier) -> Unit,
) {
    LocalXrCardUi.current?.ClickableArea(modifier, shape) { m, _, _ -> content(m) } ?: content(modifier)
}

/**
 * Wraps a card's nested action through the provided [XrCardUi]; without one, only
 * [content] is rendered.
 */
@Composable
fun CardNestedAction(
    label: String,
    shape: Shape,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    LocalXrCardUi.current?.NestedAction(label, shape, onClick, content) ?: content()
}

/**
 * Publishes [data] as the search bar of the XR nav-bar host while composed and withdraws
 * it on dispose. Does nothing when no host is provided.
 */
@Composable
fun SpatialSearchBarSlot(data: SpatialSearchBarData) {
    val host = LocalXrNavBarHost.current ?: return
    // Lets onDispose withdraw the last published data rather than the data from the first
    // composition.
    val owned by rememberUpdatedState(data)
    SideEffect { host.publishSearchBar(data) }
    // Keyed on host only, so new data re-sets through SideEffect without clearing in between.
    DisposableEffect(host) {
        onDispose { host.withdrawSearchBar(owned) }
    }
}

/**
 * Sets [data] as the nav bar of the XR nav-bar host while composed; on dispose it is
 * cleared if it is still the current one. Does nothing when no host is provided.
 */
@Composable
fun XrNavBarSlot(data: XrNavBarData) {
    val host = LocalXrNavBarHost.current ?: return
    // Always the latest data, so the dispose callback clears what was last set, not what was first
    // set.
    val owned by rememberUpdatedState(data)
    SideEffect { host.navBar = data }
    DisposableEffect(host) {
        // Identity check so a newer slot's nav bar is left in place when an older slot leaves
        // later.
        onDispose { if (host.navBar === owned) host.navBar = null }
    }
}
