/*
 * Groups the settings of a scrolling list layout into one data class value, each with a default,
 * so callers can pass or copy a single config.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

data class BodyConfig(
    val modifier: Modifier = Modifier,
    val contentPadding: PaddingValues = PaddingValues(),
    val reverseLayout: Boolean = false,
    val verticalArrangement: Arrangement.Vertical? = null,
    val horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    val userScrollEnabled: Boolean = true,
    val pivotOffsets: CommonPivotOffsets = CommonPivotOffsets(),
    val state: LazyListState? = null,
) {

    /**
     * A null verticalArrangement falls back to the edge the list starts from: reverseLayout true
     * gives Bottom, false gives Top; a set arrangement always wins.
     */
    val resolvedVerticalArrangement: Arrangement.Vertical
        get() = verticalArrangement ?: if (reverseLayout) Arrangement.Bottom else Arrangement.Top

}
