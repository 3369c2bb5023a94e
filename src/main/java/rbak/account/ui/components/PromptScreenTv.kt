/*
 * Shows a full-screen TV prompt on a gradient background: an optional title, an optional
 * description, and a row holding a primary button and, when configured, a secondary button. All
 * content sits in one centered, vertically scrollable column, so a long description can scroll
 * instead of being clipped. The primary button can be given initial focus, so the remote has a
 * starting point without the user navigating first.
 */
package rbak.account.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import rbak.views.android.common.views.tv.TvMainBackgroundGradientView

@Composable
fun PromptScreenTv(
    title: String?,
    description: String?,
    primaryText: String?,
    secondaryText: String?,
    primaryIcon: Int? = null,
    secondaryIcon: Int? = null,
    onDismiss: () -> Unit,
    isDescriptionHtml: Boolean = false,
    focusPrimary: Boolean = false,
    primaryOnClick: () -> Unit,
    primaryEnabled: Boolean = true,
    primarySelected: Boolean = false,
    secondaryOnClick: (() -> Unit)?,
    secondaryEnabled: Boolean = true,
    secondarySelected: Boolean = false
) {
    // Everything below is passed as the gradient view's content, so the prompt is drawn on top of
    // the background.
    TvMainBackgroundGradientView {
        val theme = Theme
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 200.dp, vertical = 100.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // A null title removes both the heading and its spacer, so the description moves up to
            // the top of the column.
            if (title != null) {
                CommonTextView(
                    text = title,
                    style = theme.typography.h2.copy(color = theme.colors.white1),
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(16.dp))
            }
            if (description != null) {
                // The description always goes through the HTML renderer; isDescriptionHtml only
                // changes the link color, and when false, links take the plain text color.
                HtmlContentView(
                    html = description,
                    color = theme.colors.textSecondary,
                    linkColor = if (isDescriptionHtml) theme.colors.accentInform else theme.colors.textSecondary
                )
            }
            // This spacer is outside the description check, so the buttons keep a 16dp gap even
            // when there is no description.
            Spacer(Modifier.height(16.dp))
            Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                // Only the primary button is attached to this requester; the secondary button is
                // never focused programmatically.
                val focusRequester = remember { FocusRequester() }
                if (focusPrimary) {
                    // Keyed on Unit, the effect runs once when it enters composition and does not
                    // repeat on recomposition while focusPrimary stays true.
                    LaunchedEffect(Unit) {
                        focusRequester.requestFocus()
                    }
                }
                // primarySelected is passed as the loading flag, so "selected" shows a loading
                // state on the button.
                RoundedCornerButtonTv(
                    modifier = Modifier.wrapContentSize().focusRequester(focusRequester),
                    icon = primaryIcon,
                    text = primaryText,
                    enabled = primaryEnabled,
                    loading = primarySelected,
                    onClick = primaryOnClick
                )
                // Both a handler and a label are required; if either is null, no secondary button
                // or spacer is drawn and the primary button stands alone.
                if (secondaryOnClick != null && secondaryText != null) {
                    Spacer(modifier = Modifier.width(10.dp))
                    RoundedCornerButtonTv(
                        modifier = Modifier.wrapContentSize(),
                        icon = secondaryIcon,
                        text = secondaryText,
                        enabled = secondaryEnabled,
                        loading = secondarySelected,
                        onClick = secondaryOnClick
                    )
                }
            }
        }
    }
}
