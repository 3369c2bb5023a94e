/*
 * Holds one shared ColumnScope composable that emits nothing when invoked.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsBadgeOverlayKt {

    // Empty badge column content
    val emptyBadgeContent: @Composable ColumnScope.() -> Unit = {}
}
