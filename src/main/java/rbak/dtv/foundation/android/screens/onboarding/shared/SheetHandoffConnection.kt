package rbak.dtv.foundation.android.screens.onboarding.shared

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/**
 * Decides by where a drag started whether leftover scroll and fling are consumed: a drag that
 * started at the top consumes nothing, any other drag consumes everything that is left.
 */
internal class SheetHandoffConnection : NestedScrollConnection {
    /**
     * Starts true, so until it is set nothing is consumed and all leftovers pass on to ancestors.
     */
    var dragStartedAtTop: Boolean = true

    /**
     * Returning all of available leaves no remaining scroll for ancestors to receive.
     */
    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
        if (dragStartedAtTop) Offset.Zero else available

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity =
        if (dragStartedAtTop) Velocity.Zero else available
}
