/*
 * Shows a text that collapses to a fixed number of lines and, when it overflows, is cut short and
 * ended with an ellipsis and a styled expand label. A clicked label opens a full-description view.
 * The TV or mobile view reports each text layout. onTextLayout stores the overflow flag and the
 * cut index, and annotatedText is rebuilt from them. Overflow changes are passed to the caller
 * through onExpandChange. showFullDescription is the shared flag: a click in either view sets it,
 * and the description view's dismiss callback clears it.
 */
package rbak.views.android.common.views.common

import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import rbak.views.android.common.R
import rbak.views.android.common.views.mobile.MobileExpandableTextView
import rbak.views.android.common.views.tv.TvExpandableTextView
import unnamed.DeviceType
import unnamed.LocalDeviceInfo

/** The expandable layout */
@Composable
fun CommonExpandableTextView(
  modifier: Modifier,
  text: String,
  style: TextStyle = Theme.typography.body2,
  color: Color = Theme.colors.textSecondary,
  textAlign: TextAlign = TextAlign.Start,
  maxLines: Int = 3,
  expandLabel: String,
  expandStyle: TextStyle = Theme.typography.button,
  expandColor: Color = Theme.colors.textPrimary,
  expandWeight: FontWeight? = FontWeight.Medium,
  descriptionText: String,
  descriptionColor: Color = Theme.colors.textSecondary,
  descriptionStyle: TextStyle = Theme.typography.body2,
  dividerColor: Color = Theme.colors.dark3,
  descriptionTitle: String? = null,
  isCollapsed: Boolean,
  enabled: Boolean,
  onExpandChange: (Boolean) -> Unit,
  buttonColor: Color = Theme.colors.textSecondary,
  footer: (@Composable () -> Unit)? = null
) {

  val deviceInfo = LocalDeviceInfo.current

  // Saved across configuration changes, so an open full-description view stays open after
  // recreation.
  var showFullDescription by rememberSaveable { mutableStateOf(false) }

  // Written only from the layout callback. It decides whether the cut text is built and is
  // reported to the caller.
  var isOverflowing by rememberSaveable { mutableStateOf(false) }

  // Can be negative when the last visible line is shorter than the ellipsis plus the label, so it
  // is clamped where it is used.
  var lastVisibleCharIndex by rememberSaveable { mutableIntStateOf(0) }

  // At least one line is always shown.
  val collapsedLines by remember(maxLines) { mutableIntStateOf(if (maxLines < 1) 1 else maxLines) }

  // Both device branches call this after every text layout.
  val onTextLayout = { hasOverflow: Boolean, lastCharIndex: Int ->
    isOverflowing = hasOverflow
    lastVisibleCharIndex = lastCharIndex
  }

  val ellipsis = stringResource(R.string.ellipsis)

  // The cut point leaves room on the last collapsed line for the ellipsis and the label.
  val lastCharIndexOf = { layout: TextLayoutResult ->
    val lastLine = (collapsedLines - 1).coerceAtMost(layout.lineCount - 1)
    layout.getLineEnd(lastLine, visibleEnd = true) - ellipsis.length - expandLabel.length
  }

  // Set only by the mobile branch, from the focus state that view reports.
  var isLabelPressed by remember { mutableStateOf(false) }

  // The label gets a background while it is pressed.
  val labelStyle =
    expandStyle.merge(
      color = expandColor,
      background = if (isLabelPressed) buttonColor else Color.Unspecified,
    ).toSpanStyle()

  // Picks one of three styles through Value.forDevice. The first style carries only color and
  // weight, with no pressed background.
  val expandSpanStyles =
    Value.forDevice(
      SpanStyle(
        color = expandColor,
        fontWeight = expandWeight,
      ),
      labelStyle,
      labelStyle,
    )

  // Runs on first composition and on each change, so the caller first gets false and then true
  // once overflow is measured.
  LaunchedEffect(isOverflowing) { onExpandChange(isOverflowing) }

  // The keys cover every input that changes the cut text or the label background.
  val annotatedText by
    remember(isOverflowing, isCollapsed, text, lastVisibleCharIndex, isLabelPressed) {
      derivedStateOf {
        // When expanded, or when the text fits, the text is shown unchanged.
        if (isCollapsed && isOverflowing) {
          // Cut the text where it overflows and append the ellipsis and the label.
          buildAnnotatedString {
            // Example: the last line ends at 120, the ellipsis is 3 characters and the label is 9,
            // so 108 characters are kept.
            append(text.take(lastVisibleCharIndex.coerceAtLeast(0)))
            append(ellipsis)
            withStyle(expandSpanStyles) { append(expandLabel) }
          }
        } else {
          AnnotatedString(text)
        }
      }
    }

  // The TV branch takes overflow from hasVisualOverflow and asks for focus when enabled. The
  // mobile branch passes its own overflow flag and reports label focus.
  when (deviceInfo.deviceType) {
    DeviceType.TV -> {
      TvExpandableTextView(
        modifier,
        annotatedText,
        isOverflowing,
        style,
        color,
        textAlign,
        maxLines = collapsedLines,
        expandable = isCollapsed,
        onTextLayoutResult = { layout, _ -> onTextLayout(layout.hasVisualOverflow, lastCharIndexOf(layout)) },
        onClick = { showFullDescription = true },
        requestFocus = enabled
      )
    }
    else ->
    MobileExpandableTextView(
      modifier,
      annotatedText,
      isOverflowing,
      style,
      color,
      textAlign,
      collapsedLines,
      isCollapsed,
      { layout, overflowing -> onTextLayout(overflowing, lastCharIndexOf(layout)) },
      { showFullDescription = true },
      { isLabelPressed = it.isFocused }
    )
  }

  // The missing title becomes an empty string. The body repeats the full text with the description
  // style and padding.
  CommonFullDescriptionView(
    showFullDescription,
    descriptionTitle.orEmpty(),
    { showFullDescription = false },
    background = dividerColor,
    description = descriptionText
  ) {
    CommonTextView(
      Modifier.padding(
        horizontal = Size.forDevice(24, 16, 16).dp,
        vertical = Size.forDevice(32, 24, 24).dp
      ),
      text,
      descriptionStyle,
      descriptionColor,
      textAlign = Value.forDevice(TextAlign.Center, TextAlign.Start, TextAlign.Start)
    )
    // The optional footer is drawn after the full text.
    footer?.invoke()
  }
}
