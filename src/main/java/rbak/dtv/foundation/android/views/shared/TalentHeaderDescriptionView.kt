package rbak.dtv.foundation.android.views.shared

import kotlinx.collections.immutable.persistentListOf
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.Constraints

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.cards.tv.HeaderFocusEvent
import rbak.dtv.foundation.android.cards.tv.TvHeaderFocusStateMachine
import rbak.dtv.foundation.android.extensions.onKeyEventLeftOrUpOpenNavMenuModifier
import rbak.dtv.foundation.android.extensions.onKeyEventPerformActionModifier
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonExpandableTextView
import rbak.views.android.common.views.common.CommonTextView

import unnamed.LocalDeviceType
import unnamed.isTvDevice

/**
 * Renders the talent header description, branching on device type:
 *
 *  - TV → wraps [CommonExpandableTextView], with up/down/left key
 *    interception and focus-state-machine dispatch.
 *  - everything else → line-clamps the description to
 *    [DESCRIPTION_MAX_LINES] and renders an inline clickable "MORE"
 *    affordance.
 */
@Composable
fun TalentHeaderDescriptionView(
  description: String,
  title: String,
  modifier: Modifier = Modifier,
  machine: TvHeaderFocusStateMachine? = null,
  onMoreClick: (() -> Unit)? = null,
) {
  val isTv = isTvDevice(LocalDeviceType.current)
  if (isTv) {
    TvExpandableDescription(description = description, title = title, machine = machine, modifier = modifier)
  } else {
    TruncatedDescription(description = description, onMoreClick = onMoreClick, modifier = modifier)
  }
}

/**
 * Line-clamps to [DESCRIPTION_MAX_LINES]; when [onMoreClick] is set and the
 * description actually overflows, appends a "… MORE" link inline at the end
 * of the visible (truncated) text.
 */
@Composable
private fun TruncatedDescription(
  description: String,
  onMoreClick: (() -> Unit)?,
  modifier: Modifier = Modifier,
) {
  val textStyle = Theme.typography.body2
  val moreSpanStyle = Theme.typography.button.toSpanStyle().copy(
    color = Theme.colors.textPrimary,
  )
  // uppercase() uses the default locale.
  val moreLabel = stringResource(R.string.description_more_button).uppercase()
  val measurer = rememberTextMeasurer()
  // Captured by the LinkAnnotation.Clickable closure; rememberUpdatedState keeps
  // the in-flight lambda fresh across recompositions without rebuilding the
  // AnnotatedString (which would defeat the memoisation in the BoxWithConstraints
  // scope below).
  val onMoreClickState = rememberUpdatedState(onMoreClick)

  BoxWithConstraints(
    modifier = modifier.semantics(mergeDescendants = false) {
      contentDescription = description
    },
  ) {
    // Measurement uses this pixel width, which matches the CommonTextView below because it fills
    // the maximum width.
    val availableWidth = constraints.maxWidth
    // Keyed on whether onMoreClick is null, not on the lambda itself, so a new lambda instance on
    // each recomposition does not rerun the binary search. The click reads the latest lambda
    // through onMoreClickState.
    val annotatedText = remember(description, textStyle, moreSpanStyle, moreLabel, availableWidth, onMoreClick != null) {
      if (onMoreClick == null) AnnotatedString(description)
      else teaserWithMoreAffordance(
        measurer = measurer,
        text = description,
        style = textStyle,
        moreStyle = moreSpanStyle,
        moreLabel = moreLabel,
        width = availableWidth,
        onClickMore = { onMoreClickState.value?.invoke() },
      )
    }
    // When onMoreClick is null, the text is passed unmodified and the maxLines ellipsis is the
    // only truncation.
    CommonTextView(
      modifier = Modifier.fillMaxWidth(),
      text = annotatedText,
      style = textStyle,
      color = Theme.colors.textSecondary,
      maxLines = DESCRIPTION_MAX_LINES,
      overflow = TextOverflow.Ellipsis,
      textAlign = Value.forDevice(TextAlign.Start, TextAlign.Center, TextAlign.Start),
    )
  }
}

/**
 * Forwards up, left and down presses to the focus state machine. Every dispatch is a no-op when
 * machine is null.
 */
@Composable
private fun TvExpandableDescription(
  description: String,
  title: String,
  machine: TvHeaderFocusStateMachine?,
  modifier: Modifier = Modifier,
) {
  val finalModifier = modifier
    .semantics(mergeDescendants = false) { contentDescription = description }
    .onKeyEventPerformActionModifier(
      keys = persistentListOf(Key.DirectionUp),
      shouldCapture = false,
      action = { machine?.onEvent(HeaderFocusEvent.UpPressedFromDescription) },
    )
    .onKeyEventPerformActionModifier(
      keys = persistentListOf(Key.DirectionLeft),
      shouldCapture = false,
      action = { machine?.onEvent(HeaderFocusEvent.LeftPressedFromDescription) },
    )
    .onKeyEventPerformActionModifier(
      keys = persistentListOf(Key.DirectionDown),
      shouldCapture = machine?.currentState?.shouldDescriptionCaptureOnDown == true,
      action = { machine?.onEvent(HeaderFocusEvent.DownPressedFromDescription) },
    )
    .onKeyEventLeftOrUpOpenNavMenuModifier(0, 0)

  CommonExpandableTextView(
    modifier = finalModifier,
    text = description,
    textAlign = TextAlign.Start,
    expandLabel = stringResource(R.string.description_more_button),
    expandColor = Theme.colors.dark3,
    descriptionText = description,
    isCollapsed = true,
    enabled = machine?.currentState?.shouldDescriptionRequestFocus == true,
    descriptionTitle = title,
    onExpandChange = { isShowingMore ->
      machine?.onEvent(
        if (isShowingMore) HeaderFocusEvent.ShowMoreEnabled
        else HeaderFocusEvent.ShowMoreDisabled,
      )
    },
  )
}

private const val DESCRIPTION_MAX_LINES = 3
/**
 * Tag identifying the inline clickable "MORE" link in the AnnotatedString.
 */
private const val MORE_LINK_TAG = "talent-teaser-more"
private const val TRUNCATION_SUFFIX = "… "

private fun teaserWithMoreAffordance(
  measurer: TextMeasurer,
  text: String,
  style: TextStyle,
  moreStyle: SpanStyle,
  moreLabel: String,
  width: Int,
  onClickMore: () -> Unit,
): AnnotatedString {
  // Text that already fits is returned as-is, without the affordance.
  val fullText = AnnotatedString(text)
  // Overflow is judged at DESCRIPTION_MAX_LINES lines, the same clamp CommonTextView applies.
  if (!overflows(measurer, style, width, fullText)) return fullText

  // Binary-search the longest prefix that still fits when followed by the
  // affordance.
  var lo = 0
  var hi = text.length
  while (lo < hi) {
    // Rounding mid up guarantees progress: once hi equals lo + 1, mid equals hi, so either branch
    // shrinks the range. With lo 0 and hi 10, mid is 5; if that fits, lo becomes 5 and the next
    // mid is 8.
    val mid = (lo + hi + 1) / 2
    val candidate = truncatedTo(text, moreStyle, onClickMore, moreLabel, mid)
    // This assumes a longer prefix never fits where a shorter one overflows. If even the bare "…
    // MORE" overflows, lo ends at 0 and only the affordance is returned.
    if (overflows(measurer, style, width, candidate)) hi = mid - 1 else lo = mid
  }
  return truncatedTo(text, moreStyle, onClickMore, moreLabel, lo)
}

private fun overflows(
  measurer: TextMeasurer,
  style: TextStyle,
  width: Int,
  text: AnnotatedString,
): Boolean =
  measurer.measure(
    text = text,
    style = style,
    maxLines = DESCRIPTION_MAX_LINES,
    constraints = Constraints(maxWidth = width),
  ).hasVisualOverflow

private fun truncatedTo(
  text: String,
  moreStyle: SpanStyle,
  onClickMore: () -> Unit,
  moreLabel: String,
  end: Int,
): AnnotatedString = buildAnnotatedString {
  // Drop trailing whitespace from the prefix so we don't end up with
  // "…   MORE" or similar spacing artefacts at the line end.
  val prefix = text.take(end).trim()
  // Cut back to the last whitespace so no partial word is shown; a prefix
  // without any whitespace yields nothing.
  val finalPrefix = prefix.dropLastWhile { !it.isWhitespace() }
  // dropLastWhile stops on a whitespace character and keeps it, so the second trim removes it.
  // TRUNCATION_SUFFIX then supplies the single space before the label.
  append(finalPrefix.trim()); append(TRUNCATION_SUFFIX)
  withLink(
    LinkAnnotation.Clickable(
      tag = MORE_LINK_TAG,
      styles = TextLinkStyles(style = moreStyle),
      linkInteractionListener = { onClickMore() },
    ),
  ) {
    append(moreLabel)
  }
}
