/*
 * Lays out a full-screen prompt with padding that scrolls vertically. It shows an optional title
 * and an optional HTML body, then a primary button, and a secondary button only when it has text.
 * Each button's enabled and loading state comes from the caller.
 */
package rbak.account.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

@Composable
fun PromptScreenMobile(
    title: String?,
    body: String?,
    primaryText: String?,
    secondaryText: String?,
    onCancel: () -> Unit,
    useAccentBodyColor: Boolean = false,
    inverted: Boolean = false,
    onPrimaryClick: () -> Unit,
    isPrimaryEnabled: Boolean = true,
    isPrimaryLoading: Boolean = false,
    onSecondaryClick: (() -> Unit)?,
    isSecondaryEnabled: Boolean = true,
    isSecondaryLoading: Boolean = false
) {
    val theme = Theme
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a null title, both the title and its 16dp gap are left out, so the body starts at
        // the top.
        if (title != null) {
            CommonTextView(
                text = title,
                style = theme.typography.h4.copy(color = theme.colors.textPrimary)
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        if (body != null) {
            // The link colour follows useAccentBodyColor: textPrimary when it is set, otherwise
            // the same textSecondary as the body text.
            HtmlContentView(
                html = body,
                color = theme.colors.textSecondary,
                linkColor = if (useAccentBodyColor) theme.colors.textPrimary else theme.colors.textSecondary
            )
        }

        Spacer(modifier = Modifier.weight(1f))

        // The primary button is drawn whatever primaryText is. inverted switches its content
        // colour from textPrimary to textSecondary.
        RoundedCornerButtonMobile(
            modifier = Modifier.fillMaxWidth(),
            containerColor = if (inverted) theme.colors.white2 else theme.colors.white2,
            contentColor = if (inverted) theme.colors.textSecondary else theme.colors.textPrimary,
            icon = null,
            text = primaryText,
            enabled = isPrimaryEnabled,
            loading = isPrimaryLoading,
            onClick = onPrimaryClick
        )
        // Whether the secondary button is shown depends only on secondaryText. A null
        // onSecondaryClick still shows the button, and tapping it does nothing.
        if (secondaryText != null) {
            Spacer(modifier = Modifier.height(10.dp))
            RoundedCornerButtonMobile(
                modifier = Modifier.fillMaxWidth(),
                icon = null,
                text = secondaryText,
                loading = isSecondaryLoading,
                enabled = isSecondaryEnabled,
                onClick = onSecondaryClick ?: {}
            )
        }
        // A 10dp gap follows the last button, with the column's 16dp padding around everything.
        Spacer(modifier = Modifier.height(10.dp))
    }
}
