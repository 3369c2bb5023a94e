/*
 * Builds a tablet dialog with a single-line centred title, a caller-supplied body that scrolls
 * when it is too tall, and an optional trailing text button. CommonDialogHost holds a rounded
 * Surface whose height and width are bounded. Inside it, a Column stacks the title, the body and a
 * footer from top to bottom. The host's dismissal and the button both call the same onClose, and
 * the view holds no state of its own.
 */
package rbak.views.android.common.views.tablet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonDialogHost
import rbak.views.android.common.views.common.CommonTextButtonView
import rbak.views.android.common.views.common.CommonTextView
import unnamed.DimensionSpacer

/**
 * A null or empty buttonText removes the button and leaves only bottom spacing. The default
 * background is transparent, so callers usually pass a colour. The content lambda runs in a
 * ColumnScope inside the scrolling body.
 */
@Composable
fun TabletFullDescriptionView(
    title: String,
    titleStyle: TextStyle = Theme.typography.h5,
    buttonText: String?,
    buttonTextStyle: TextStyle = Theme.typography.body1,
    titleColor: Color = Theme.colors.textPrimary,
    buttonTextColor: Color = Theme.colors.textPrimary,
    backgroundColor: Color = Color.Transparent,
    onClose: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The two sizeIn calls bound the Surface to the tablet values 300–370 for height and 517–570
    // for width. Once a body pushes the height past 370, the extra content scrolls instead of
    // growing the dialog.
    CommonDialogHost(
        onDismiss = { onClose() },
        content = {
            Surface(
                modifier = Modifier
                    .sizeIn(
                        minHeight = Size.forDevice(tablet = 300).dp,
                        maxHeight = Size.forDevice(tablet = 370).dp,
                    )
                    .sizeIn(
                        minWidth = Size.forDevice(tablet = 517).dp,
                        maxWidth = Size.forDevice(tablet = 570).dp,
                    ),

                shape = RoundedCornerShape(
                    Size.forDevice(tablet = 28).dp,
                ),
                color = backgroundColor,
                tonalElevation = Size.forDevice(tablet = 2).dp,
            ) {
                // With no modifier of its own, this Column takes the size the Surface's bounds
                // allow.
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // fillMaxWidth together with TextAlign.Center centres the title across the
                    // whole dialog. At the maximum width of 570 less 2×16 padding, about 538 of
                    // text width remain. Anything longer is cut to one line ending in an ellipsis.
                    CommonTextView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = Size.forDevice(tablet = 16).dp,
                                vertical = Size.forDevice(tablet = 32).dp,
                            ),
                        text = title,
                        style = titleStyle,
                        color = titleColor,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Center,
                    )

                    // weight(1f, fill = false) measures the body after the title and footer and
                    // caps it at the height they leave over. A short body then keeps its natural
                    // height. A long body gets the remainder and scrolls. Without the weight, a
                    // scrolling column would take its full content height and push the button
                    // outside the 370 limit.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = false)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        content = content,
                    )

                    // Both null and "" count as "no button". In the else branch, buttonText is
                    // smart-cast to a non-null String.
                    if (buttonText.isNullOrEmpty()) {
                        // Without a button, keep the bottom spacing of the dialog
                        DimensionSpacer(
                            Modifier,
                            Size.forDevice(tablet = 24).dp,
                        )
                    } else {
                        // The 24 padding on every side forms the footer margin. The button's own
                        // CenterEnd alignment overrides the Box's TopStart default.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(Size.forDevice(tablet = 24).dp),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // merge keeps the rest of buttonTextStyle and replaces only its colour
                            // with buttonTextColor.
                            CommonTextButtonView(
                                modifier = Modifier.align(Alignment.CenterEnd),
                                text = buttonText,
                                style = buttonTextStyle.merge(
                                    color = buttonTextColor,
                                ),
                                onClick = { onClose() },
                            )
                        }
                    }
                }
            }
        },
    )
}

/**
 * The dialog's defaults read Theme values, so the preview renders the sample dialog inside
 * BaseTheme.
 */
@Preview
@Composable
private fun PreviewMobileFullScreenDialogView() {
    BaseTheme(
        content = previewDialogLambda,
    )
}
