/*
 * Fills the screen with a top-aligned, start-aligned column that shows TopBar with the given
 * title, drawable resource and back callback, then the caller's content.
 */
package rbak.account.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun ColumnWithTopBar(
    title: String,
    @DrawableRes
    topBarId: Int,
    onBack: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBar(title, topBarId, onBack)
        // Content runs in the column's ColumnScope, so callers can use Column modifiers such as
        // weight on its children.
        content()
    }
}
