package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import rbak.dtv.foundation.android.extensions.RailTitleVerticalPaddingInDp
import rbak.dtv.foundation.android.extensions.ScreenHorizontalPaddingInDp
import rbak.dtv.foundation.android.extensions.addTestTag
import rbak.dtv.foundation.android.models.enums.UITestIdentifiers
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

/**
 * A composable function that displays the title of a row in the UI.
 *
 * This view is used to display the title of a row, such as a header or section title.
 * It applies the specified theme colors and padding to ensure a consistent appearance.
 *
 * @param text The text of the row title to be displayed.
 */
@Composable
fun RowTitleView(
    text: String
) {
    // maxLines 1 with an ellipsis means a long title never wraps to a second line. Start and end
    // share the screen padding, and there is no top padding, only the rail-title gap below.
    // heading() marks it as a heading for accessibility services, and the test tag is for UI
    // tests.
    CommonTextView(
        text = text,
        style = Theme.typography.h5,
        color = Theme.colors.textSecondary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        modifier = Modifier
            .wrapContentHeight()
            .wrapContentWidth()
            .padding(
                start = ScreenHorizontalPaddingInDp(),
                end = ScreenHorizontalPaddingInDp(),
                bottom = RailTitleVerticalPaddingInDp()
            )
            .addTestTag(UITestIdentifiers.RowTitle)
            .semantics { heading() }
    )
}
