/*
 * Renders a full-width TV settings row with a title and an optional HTML subtitle on the left and
 * a button on the right, pushed apart by SpaceBetween. The button is the row's only focus target.
 * A remembered FocusRequester links it to an optional one-time focus request, and its focus
 * changes are reported through onFocus.
 */
package rbak.account.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

@Composable
fun SettingRowTv(
    title: String,
    subtitle: String?,
    buttonEnabled: Boolean = true,
    buttonIcon: Int?,
    buttonText: String,
    requestFocus: Boolean = false,
    onClick: () -> Unit,
    onFocus: () -> Unit = {},
) {
    // Remembered so the same requester survives recomposition, because the effect below and the
    // button's focusRequester modifier must share one instance for the request to reach the
    // button.
    val focusRequester = remember { FocusRequester() }

    // The effect runs after the composition that attaches the modifier, so the button is already
    // bound when focus is requested. Keyed on Unit, it fires once each time this branch enters
    // composition, and again only if requestFocus turns false and then true.
    if (requestFocus) {
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Weight 1 gives the text all the width left over after the spacer and the wrap-sized
        // button, so a long subtitle cannot push the button out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CommonTextView(
                text = title,
                style = Theme.instance.typography.h5.copy(
                    color = Theme.instance.colors.textPrimary
                )
            )
            subtitle?.let {
                Spacer(modifier = Modifier.height(Size.forDevice(tv = 8, mobile = 0).value))
                HtmlContentView(
                    modifier = Modifier
                        .width(Size.forDevice(tv = 650, mobile = 0).value),
                    html = subtitle,
                    color = Theme.instance.colors.textSecondary
                )
            }
        }

        Spacer(modifier = Modifier.width(Size.forDevice(tv = 20, mobile = 0).value))
        // The callback ignores the focus state, so onFocus runs on gaining and on losing focus
        // alike.
        RoundedCornerButtonTv(
            modifier = Modifier
                .wrapContentSize()
                .focusRequester(focusRequester)
                .onFocusChanged { onFocus() },
            icon = buttonIcon,
            text = buttonText,
            enabled = buttonEnabled,
            onClick = onClick
        )
    }
}
