/*
 * Shows a modal bottom sheet with a title and a body that the caller supplies, and calls back when
 * the user dismisses it. The sheet opens fully expanded and sits below the status bar. The title
 * stays fixed at the top while the caller's content scrolls beneath it in its own column.
 */
package rbak.dtv.views.android.common.views.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import rbak.dtv.views.android.common.extensions.dismissSheetSemantics
import rbak.dtv.views.android.common.views.common.CommonTextView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme

@Composable
fun MobileFullDescriptionView(
    title: String,
    style: TextStyle = Theme.typography.title,
    textColor: Color = Theme.colors.textPrimary,
    containerColor: Color = Color.Transparent,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Status-bar inset padding keeps the sheet's top edge below the status bar once it is fully
    // expanded.
    val modifier = Modifier
        .fillMaxWidth()
        .windowInsetsPadding(WindowInsets.statusBars)
    // With skipPartiallyExpanded set to true, the sheet has no half-height stop and goes straight
    // to full expansion.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The caller is expected to stop composing this view inside onDismiss. The same callback is
    // also given to the drag handle's dismissSheetSemantics modifier.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = state,
        containerColor = containerColor,
        dragHandle = {
            BottomSheetDefaults.DragHandle(
                modifier = Modifier.dismissSheetSemantics(onDismiss)
            )
        },
    ) {
        // The background repeats containerColor so that the column area matches the sheet's own
        // container color.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = containerColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title sits outside the scrolling column and is capped at two lines with an
            // ellipsis, so a long title never pushes the content out of view.
            CommonTextView(
                text = title,
                style = style,
                textColor = textColor,
                modifier = Modifier.padding(horizontal = Size.forDevice(0, 16, 0).dp),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )

            // Only this inner column scrolls, and rememberScrollState keeps its offset across
            // recompositions.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Passing the inner Column's scope applies the caller's ColumnScope modifiers to
                // this scrolling column.
                content(this@Column)
            }
        }
    }
}

/**
 * The preview uses the default style and colors, a no-op dismiss and a single text body.
 */
@Preview(
    showBackground = false,
    device = "id:pixel_4",
)
@Composable
private fun PreviewMobileFullScreenDialogView() {
    BaseTheme {
        MobileFullDescriptionView(
            title = "Full description",
            onDismiss = { },
        ) {
            CommonTextView(
                text = "Description text",
                modifier = Modifier.padding(all = Size.forDevice(0, 16, 0).dp)
            )
        }
    }
}
