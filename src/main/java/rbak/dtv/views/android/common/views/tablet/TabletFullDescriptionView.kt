/*
 * Shows a modal dialog that stacks a one-line title, a caller-supplied scrollable body and an
 * optional right-aligned text button. Both a dismiss request on the dialog and a tap on the button
 * call the same onDismiss callback, so the caller alone decides when to stop showing it. All sizes
 * come from Size.forDevice with tablet values.
 */
package rbak.dtv.views.android.common.views.tablet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog

import rbak.dtv.views.android.common.views.common.CommonTextButtonView
import rbak.dtv.views.android.common.views.common.CommonTextView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme

/**
 * A null or empty buttonText hides the button and leaves only a fixed bottom gap, so the dialog
 * can then be closed only through the dialog's own dismiss request.
 */
@Composable
fun TabletFullDescriptionView(
    titleText: String,
    titleStyle: TextStyle = Theme.typography.h5,
    buttonText: String?,
    buttonTextStyle: TextStyle = Theme.typography.body1,
    titleColor: Color = Theme.colors.textPrimary,
    buttonTextColor: Color = Theme.colors.textPrimary,
    backgroundColor: Color = Color.Transparent,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    Dialog(
        onDismissRequest = { onDismiss() }
    ) {
        // The two chained sizeIn calls bound height and width separately, so the surface grows
        // with its content but stays between the 270 and 370 height values and between the 517 and
        // 570 width values.
        Surface(
            modifier = Modifier
                .sizeIn(
                    minHeight = Size.forDevice(tablet = 270).dp,
                    maxHeight = Size.forDevice(tablet = 370).dp
                )
                .sizeIn(
                    minWidth = Size.forDevice(tablet = 517).dp,
                    maxWidth = Size.forDevice(tablet = 570).dp
                ),
            shape = RoundedCornerShape(Size.forDevice(tablet = 28).dp),
            color = backgroundColor,
            tonalElevation = Size.forDevice(tablet = 2).dp
        ) {
            Column {
                // The title is limited to one line and ends with an ellipsis, so a long title
                // never pushes the body or button down.
                CommonTextView(
                    text = titleText,
                    modifier = Modifier.padding(
                        horizontal = Size.forDevice(tablet = 16).dp,
                        vertical = Size.forDevice(tablet = 32).dp
                    ),
                    style = titleStyle,
                    color = titleColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // weight(1f, false) lets the body take only the height it needs, up to whatever
                // the title and button leave free. Content taller than that scrolls inside this
                // column while the title and button stay visible.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, false)
                        .verticalScroll(rememberScrollState())
                ) {
                    content()
                }
                // This check is what makes the non-null assertion on buttonText below hold.
                if (buttonText.isNullOrEmpty().not()) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(Size.forDevice(tablet = 24).dp)
                    ) {
                        CommonTextButtonView(
                            modifier = Modifier.align(Alignment.CenterEnd),
                            text = buttonText!!,
                            style = buttonTextStyle.merge(color = buttonTextColor),
                            onClick = { onDismiss() }
                        )
                    }
                } else {
                    // The spacer matches the 24 padding that the button row would add, so the body
                    // keeps the same bottom margin with or without a button.
                    Spacer(modifier = Modifier.height(Size.forDevice(tablet = 24).dp))
                }
            }
        }
    }
}

/**
 * The preview renders the dialog on a tablet device with sample title, button and body text inside
 * BaseTheme.
 */
@Preview(device = "id:pixel_tablet")
@Composable
private fun PreviewMobileFullScreenDialogView() {
    BaseTheme {
        TabletFullDescriptionView(
            titleText = "Title text",
            buttonText = "Button text",
            onDismiss = {},
            content = {
                CommonTextView(text = "Description text")
            }
        )
    }
}
