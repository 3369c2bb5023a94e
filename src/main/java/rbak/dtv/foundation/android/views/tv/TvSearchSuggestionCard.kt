/*
 * Renders one search suggestion as a focusable TV button that shows the suggestion text and passes
 * that text to onClick when pressed. A local focus flag is updated from the button's focus events.
 * It drives the swap between the focused and unfocused container and content colors. Each gain of
 * focus also calls onFocus. The caller's modifier is chained after the button's own focus and
 * sizing modifiers, so it applies on top of them.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.style.TextAlign

import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.models.CommonButtonScale
import rbak.views.android.common.models.CommonButtonShape
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView

import unnamed.DimensionsHolder
import unnamed.SuggestionModel

@Composable
fun TvSearchSuggestionCard(
    modifier: Modifier = Modifier,
    suggestion: SuggestionModel,
    onClick: (String) -> Unit,
    onFocus: () -> Unit = {},
) {
    // The flag is remembered across recompositions so the color choice survives redraws. It starts
    // false, so the light10 container with white1 content shows until the button first gains
    // focus.
    var isFocused by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }

    CommonButtonView(
        modifier =
            Modifier
                .focusRequester(focusRequester)
                .onFocusChanged {
                    // The flag is written on every focus event so the colors revert when focus
                    // leaves. onFocus runs only for events that report focus.
                    isFocused = it.hasFocus
                    if (it.hasFocus) {
                        onFocus()
                    }
                }.wrapContentSize()
                .then(modifier),
        onClick = {
            onClick(suggestion.suggestion)
        },
        colors =
            CommonButtonColors(
                containerColor = if (isFocused) Theme.colors.white1 else Theme.colors.light10,
                contentColor = if (isFocused) Theme.colors.textTertiary else Theme.colors.white1,
            ),
        shape =
            CommonButtonShape(
                shape = RoundedCornerShape(DimensionsHolder.forDevice(200).value),
            ),
        scale =
            CommonButtonScale(
                focusedScale = 1f,
            ),
    ) {
        CommonTextView(
            text = suggestion.suggestion,
            style = Theme.typography.button,
            textAlign = TextAlign.Center,
        )
    }
}
