/*
 * Shows a block of text cut to a few lines, ending in an ellipsis and an upper-cased expand label
 * when it overflows, and opens a full-description view holding the whole text. The device type
 * picks a TV or a mobile clipped view. Both views report through one callback whether the text
 * overflowed and how many characters fit. That report is kept as saved state, the clipped
 * annotated string is rebuilt from it, and onTextTruncation passes each change to the caller. The
 * expand click and the close click set one saved flag that drives the full-description view.
 */
package rbak.dtv.views.android.common.views.common

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import device.DeviceType
import device.LocalDeviceInfo
import rbak.dtv.views.android.common.R
import rbak.dtv.views.android.common.views.mobile.MobileExpandableTextView
import rbak.dtv.views.android.common.views.tv.TvExpandableTextView
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme

/**
 * A maxLines of 0 or less is raised to 1. The length of expandableButtonText sets how many
 * characters are trimmed from the clipped text, so the label takes roughly their place.
 */
@Suppress("CyclomaticComplexMethod", "MagicNumber")
@Composable
fun CommonExpandableTextView(
    modifier: Modifier,
    text: String,
    style: TextStyle = Theme.typography.body2,
    textColor: Color = Theme.colors.textSecondary,
    textAlign: TextAlign = TextAlign.Start,
    maxLines: Int = 3,
    expandableButtonText: String,
    buttonTextStyle: TextStyle = Theme.typography.button,
    buttonColor: Color = Theme.colors.textPrimary,
    weight: FontWeight = FontWeight.Medium,
    detailScreenTitleText: String,
    titleColor: Color = Theme.colors.textSecondary,
    fullDescriptionTextStyle: TextStyle = Theme.typography.body2,
    fullDescriptionColor: Color = Theme.colors.dark3,
    subtitle: String? = null,
    isExpandable: Boolean,
    canFocus: Boolean,
    onTextTruncation: (Boolean) -> Unit,
    content: (@Composable () -> Unit)? = null
) {
    val deviceInfo = LocalDeviceInfo.current

    // These three values survive recreation through rememberSaveable, so an open full-description
    // view stays open and the clipped text is first rebuilt from the last reported length.
    var isExpanded by rememberSaveable { mutableStateOf(false) }
    var isTruncated by rememberSaveable { mutableStateOf(false) }
    var visibleTextLength by rememberSaveable { mutableIntStateOf(0) }
    // This value is keyed on maxLines, so passing a new limit recreates it with the new value.
    val maxLinesState by remember(maxLines) { mutableIntStateOf(maxLines.coerceAtLeast(1)) }

    // This callback is handed to both child views. Each report updates the two saved values, and
    // those values are keys of annotatedText, so the string is rebuilt.
    val onTrunc = { trunc: Boolean, len: Int ->
        isTruncated = trunc
        visibleTextLength = len
    }
    val ellipsisText = stringResource(id = R.string.ellipsis)
// Define styles once
    val boldSpanStyle = Value.forDevice(
        SpanStyle(
            color = buttonColor,
            fontWeight = weight
        ),
        buttonTextStyle.merge(color = buttonColor).toSpanStyle(),
        buttonTextStyle.merge(color = buttonColor).toSpanStyle()
    )

    // LaunchedEffect runs once on first composition with the initial or restored flag. After that
    // it runs only when the flag changes, so the caller is not told again while the flag stays the
    // same.
    val isTrunc: Boolean = isTruncated
    LaunchedEffect(isTrunc) {
        onTextTruncation(isTruncated)
    }

    // Truncated text is shortened by the button text's length so that the ellipsis and button fit
    val annotatedText by remember(
        text,
        isExpandable,
        isTruncated,
        visibleTextLength
    ) {
        derivedStateOf {
            buildAnnotatedString {
                // When the text is not expandable, or it fits within the line limit, the full text
                // is shown unchanged with no ellipsis or label.
                if (isExpandable && isTruncated) {
                    // Keeps the first visibleTextLength characters, drops as many as the button
                    // text has, then strips trailing dots and spaces so the ellipsis does not
                    // double up. Example: 120 visible characters and a 4-letter button leave 116,
                    // then ellipsis plus the upper-cased button. A visibleTextLength saved for a
                    // longer text is cut to text.length.
                    append(
                        text.substring(
                            0,
                            visibleTextLength.coerceAtMost(text.length)
                        ).dropLast(expandableButtonText.length).dropLastWhile { it == '.' || it.isWhitespace() })
                    append(ellipsisText)
                    // The label takes the button color from boldSpanStyle. With the first value
                    // given to Value.forDevice it uses only that color and weight; with the other
                    // two it uses the merged button text style.
                    withStyle(boldSpanStyle) {
                        val buttonName = expandableButtonText.uppercase()
                        append(buttonName)
                    }
                } else {
                    append(text)
                }
            }
        }
    }
    // TV is the only device type with its own view, and only that view receives canFocus. Every
    // other device type uses the mobile view.
    when (deviceInfo.deviceType) {
        DeviceType.TV -> TvExpandableTextView(
            modifier = modifier,
            text = annotatedText,
            isTruncated = isTruncated,
            textStyle = style,
            textColor = textColor,
            textAlign = textAlign,
            maxLines = maxLinesState,
            isExpandable = isExpandable,
            onTextTruncation = onTrunc,
            onExpandButtonClick = { isExpanded = true },
            canFocus = canFocus
        )

        else -> MobileExpandableTextView(
            modifier = modifier,
            text = annotatedText,
            isTruncated = isTruncated,
            textStyle = style,
            textColor = textColor,
            textAlign = textAlign,
            maxLines = maxLinesState,
            isExpandable = isExpandable,
            onTextTruncation = onTrunc,
            onExpandButtonClick = { isExpanded = true }
        )
    }

    // This view is composed on every pass after the clipped view, and isExpanded decides whether
    // it shows. It holds the untruncated text followed by any caller content. Here
    // fullDescriptionColor colors the title and titleColor colors the body text.
    CommonFullDescriptionView(
        isFullDescription = isExpanded,
        detailTitleText = detailScreenTitleText,
        onCloseClick = { isExpanded = false },
        titleColor = fullDescriptionColor,
        subtitleText = subtitle,
        content = {
            CommonTextView(
                modifier = Modifier.padding(
                    horizontal = Size.forDevice(24, 16, 16).dp,
                    vertical = Size.forDevice(32, 24, 24).dp
                ),
                text = text,
                style = fullDescriptionTextStyle,
                color = titleColor,
                textAlign = Value.forDevice(TextAlign.Center, TextAlign.Start, TextAlign.Start)
            )
            content?.invoke()
        }
    )
}
