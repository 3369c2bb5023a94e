/*
 * A composable contract for the XR space toggle, placed through the given modifier.
 */
package rbak.dtv.foundation.android.core.xr

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

interface XrSpaceToggleUi {
    @Composable
    fun Content(
        modifier: Modifier,
    )
}
