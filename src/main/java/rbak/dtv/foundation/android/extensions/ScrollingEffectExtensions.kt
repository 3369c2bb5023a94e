/*
 * Picks the fling behavior for a lazy list: promo card layouts on non-mobile devices snap to items
 * through rememberSnapFlingBehavior, and every other case, including a null layout type, uses the
 * default scrollable fling.
 */
package rbak.dtv.foundation.android.extensions

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import unnamed.CardLayoutType
import unnamed.LocalDeviceInfo
import unnamed.isMobile

@Composable
fun CardLayoutType?.getFlingBehavior(state: LazyListState): FlingBehavior =
    when {
        this == CardLayoutType.PROMO && !LocalDeviceInfo.current.isMobile() -> rememberSnapFlingBehavior(state)
        else -> ScrollableDefaults.flingBehavior()
    }
