/*
 * Draws one search suggestion as a full-width icon-and-text row that reports the suggestion's text
 * when tapped. Both a debounced click and an accessibility click action call the same callback
 * with suggestion.suggestion, so touch and assistive input select the same value. Padding is sized
 * per device through DimensionsHolder.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.debounceClickable
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.extensions.accessibilityButtonModifier
import rbak.views.android.common.views.common.CommonIconTextView
import unnamed.DimensionsHolder
import unnamed.SuggestionModel

@Composable
fun MobileSearchSuggestionCard(
    suggestion: SuggestionModel,
    onSuggestionSelected: (String) -> Unit = {}
) {
    val dimensions = DimensionsHolder.size
    val shape = RectangleShape
    // Despite its name, this value is used as vertical padding: 12 dp above and below the text on
    // both device types.
    val height = dimensions.forDevice(
        mobile = 12,
        tablet = 12
    )
    // This is the only size here that differs by device: 16 dp of side padding on mobile and 24 dp
    // on tablet.
    val horizontalPadding = dimensions.forDevice(
        mobile = 16,
        tablet = 24
    )
    // The border comes before the padding and the click handlers come after it, so the border
    // spans the full card while clicks register inside the padded area.
    CommonIconTextView(
        modifier = Modifier
            .fillMaxWidth()
            .accessibilityBorder(shape = shape)
            .padding(
                vertical = height.dp,
                horizontal = horizontalPadding.dp
            )
            .debounceClickable {
                // The callback defaults to an empty lambda, so a card built without one, like the
                // preview below, does nothing when tapped.
                onSuggestionSelected(suggestion.suggestion)
            }.accessibilityButtonModifier(
                label = "Apply suggestion",
                onClick = { onSuggestionSelected(suggestion.suggestion) }
            ),
        text = suggestion.suggestion,
        iconRes = R.drawable.ic_suggestion,
        textStyle = Theme.typography.body2,
        textColor = Theme.colors.white1
    )
}

@Preview
@Composable
fun MobileSearchSuggestionViewPreview() {
    MobileSearchSuggestionCard(SuggestionModel("natural selection"))
}
