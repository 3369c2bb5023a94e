/*
 * Shows a modal bottom sheet that opens straight to full expansion, with a centered title of up to
 * two lines above a scrollable body supplied by the caller. The sheet and its drag handle both
 * take the same onDismissRequest, so dismissing the sheet and acting on the handle go through one
 * callback. Sizes pass through DimensionsHolder.forDevice with a mobile value. A preview renders
 * the sheet inside BaseTheme with an oversized text block so the scrolling body can be checked.
 */
package rbak.views.android.common.views.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.bottomSheetDragHandleModifier
import rbak.views.android.common.views.common.CommonTextView

import unnamed.DimensionsHolder

/**
 * skipPartiallyExpanded = true means the sheet has no half-open stop: it opens to full height and
 * is dismissed from there. Its minimum height is 200.dp on mobile, and status bar insets keep its
 * top edge out of the status bar area. ModalBottomSheet only reports dismissal, so the caller must
 * stop composing this view when onDismissRequest fires. Otherwise the sheet stays on screen.
 */
@Composable
fun MobileFullDescriptionView(
    title: String,
    titleStyle: TextStyle = Theme.typography.title,
    color: Color = Theme.colors.textPrimary,
    backgroundColor: Color = Color.Transparent,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) = ModalBottomSheet(
    onDismissRequest = onDismissRequest,
    modifier = Modifier
        .fillMaxWidth()
        .heightIn(min = DimensionsHolder.forDevice(mobile = 200.dp))
        .windowInsetsPadding(WindowInsets.statusBars),
    sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    ),
    containerColor = backgroundColor,
    dragHandle = {
        BottomSheetDefaults.DragHandle(
            modifier = Modifier.bottomSheetDragHandleModifier(onDismissRequest)
        )
    }
) {
    // backgroundColor is painted both on the sheet container and on this Column, so a
    // caller-supplied color fills the content area as well as the sheet.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title gets 16.dp of horizontal padding on mobile and is cut with an ellipsis after
        // two lines. This keeps a long title from pushing the body down. The color parameter
        // applies only to the title, not to the body content.
        CommonTextView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = DimensionsHolder.forDevice(mobile = 16.dp)),
            text = title,
            style = titleStyle,
            color = color,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center
        )

        // Scrollable body that takes the remaining height without forcing it
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState()),
            content = content,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
    }
}

/**
 * The preview passes a half-transparent black title color and leaves backgroundColor at its
 * transparent default.
 */
@Composable
@Preview
private fun PreviewMobileFullScreenDialogView() =
    BaseTheme {
        // The trailing lambda becomes the body content, so it runs in the scrollable inner
        // Column's ColumnScope.
        MobileFullDescriptionView(
            title = "Full description",
            color = Color.Black.copy(alpha = 0.5f),
            onDismissRequest = {}
        ) {
            // Wrapping the Text in a composable lambda has no effect on layout here; the lambda is
            // simply called once below.
            val descriptionTextLambda = @Composable {
                // The fixed 2000.dp height makes the body far taller than the screen, so
                // verticalScroll has to scroll. maxLines = 1 still limits the visible text to one
                // ellipsized line at the top of that tall box.
                Text(
                    modifier = Modifier
                        .padding(16.dp)
                        .height(2000.dp),
                    text = "Full description. Full description. Full description. Full description. " +
                            "Full description. Full description. Full description. Full description. " +
                            "Full description. Full description. Full description. Full description. " +
                            "Full description. Full description. Full description. Full description. " +
                            "Full description. Full description. Full description. Full description. " +
                            "Full description. Full description. Full description. Full description. " +
                            "Full description. Full description. Full description. Full description. " +
                            "Full description. Full description. Full description. Full description.",
                    style = LocalTextStyle.current,
                    color = Theme.colors.textSecondary,
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Calling the lambda here puts the Text inside the body Column, which is where the
            // scroll behavior applies.
            descriptionTextLambda()
        }
    }
