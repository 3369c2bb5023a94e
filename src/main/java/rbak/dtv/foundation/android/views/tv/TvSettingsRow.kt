/*
 * Renders one focusable settings row for TV: a single-line title and an optional right chevron on
 * a rounded background whose colours flip when the row is selected. The caller decides selection
 * and when focus should be taken through isSelected and shouldRequestFocus, and hears about focus
 * through onRowFocusChanged. A launched effect reads the shared nav menu state from LocalAppState
 * before pulling focus into the row. When enabled, Left or Back writes that same state to open the
 * menu.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import kotlinx.collections.immutable.persistentListOf
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.extensions.RoundedCornerShapeSizeInDp
import rbak.dtv.foundation.android.extensions.debounceClickable
import rbak.dtv.foundation.android.extensions.onKeyEventPerformActionModifier
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

/**
 * The only state kept here is the remembered focus requester. Every visual choice comes from the
 * parameters and the theme, so a parent list decides which row is selected.
 */
@Composable
fun TvSettingsRow(
    title: String,
    isSelected: Boolean,
    shouldRequestFocus: Boolean,
    showChevron: Boolean = false,
    openNavMenuOnBack: Boolean = true,
    onRowFocusChanged: (Boolean) -> Unit,
    onRowClick: () -> Unit
) {
    // remember keeps one requester across recompositions, so the effect below always targets the
    // same instance that is attached through the focusRequester modifier.
    val focusRequester = remember { FocusRequester() }
    val theme = Theme
    // Selected rows get a white fill with dark4 text, and unselected rows get the reverse, so the
    // title keeps contrast in both states.
    val background = if (isSelected) Color.White else theme.colors.dark4
    val appState = LocalAppState.current

    // Request focus unless the navigation menu is currently open
    LaunchedEffect(key1 = (appState.navMenuState), key2 = shouldRequestFocus) {
        // The effect restarts whenever either key changes. For example, when the menu leaves
        // OpenedVisible while shouldRequestFocus is still true, focus comes back into this row.
        if (appState.navMenuState != NavMenuState.OpenedVisible
            && shouldRequestFocus) {
            focusRequester.requestFocus()
        }
    }

    Row(
        modifier =
        Modifier
            .fillMaxWidth()
            .heightIn(min = Size.forDevice(80).value)
            .focusRequester(focusRequester)
            .onFocusChanged { onRowFocusChanged(it.hasFocus) }
            .background(background, RoundedCornerShape(RoundedCornerShapeSizeInDp()))
            .debounceClickable(onClick = onRowClick)
            .then(
                if (openNavMenuOnBack) {
                    // Left and Back both hand control to the nav menu. When openNavMenuOnBack is
                    // false, the plain Modifier adds no key handling to the row.
                    Modifier.onKeyEventPerformActionModifier(
                        keys = persistentListOf(
                            Key.DirectionLeft,
                            Key.Back,
                        ),
                    ) {
                        // Setting OpenedVisible also changes the effect key above, and the check
                        // there then keeps this row from requesting focus while the menu is shown.
                        appState.setNavMenuState(NavMenuState.OpenedVisible)
                    }
                } else Modifier
            )
        ,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title takes all width left after padding through weight(1f), so a long title is cut
        // to one line with an ellipsis instead of pushing the chevron out.
        val textColor = if (isSelected) theme.colors.dark4 else Color.White
        CommonTextView(
            modifier = Modifier
                .padding(horizontal = Size.forDevice(20).value)
                .weight(1f),
            text = title,
            style = theme.typography.button,
            color = textColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        if (showChevron) {
            // The chevron tint follows the same selected/unselected rule as the title, so the icon
            // and text always match.
            val chevronColor = if (isSelected) theme.colors.dark4 else Color.White
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = Size.forDevice(20).value)
                    .size(Size.forDevice(48).value),
                tint = chevronColor,
            )
        }
    }
}
