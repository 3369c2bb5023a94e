/*
 * Shows an error dialog explaining that the browser is unsupported. When the view model has a FAQ
 * URL, the dialog appends a styled "learn more" link, and tapping it reports to onLinkClick. The
 * OK button closes the dialog by popping it from the back stack.
 */
package rbak.account.ui.dialog.missingbrowser

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import rbak.account.R
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonDialogView

import androidx.navigation.NavController

@Composable
fun MissingChromeBrowserDialog(
    navigator: NavController,
    onLinkClick: (Boolean, Any?, String, String) -> Unit,
) {
    // Inside a navigation destination, hiltViewModel scopes this view model to the current
    // back-stack entry.
    val viewModel = hiltViewModel<MissingChromeBrowserDialogViewModel>()

    val missingBrowserPolicyUrl = viewModel.missingBrowserFaqUrl

    val descriptionText = stringResource(R.string.sign_in_unsupported_browser)
    val learnMoreString = stringResource(R.string.sign_in_learn_more_three_dots)
    // The theme colour is read here because remember's calculation block is not composable and
    // cannot read theme values.
    val highlightColor = Theme.colors.textPrimary
    // The string is rebuilt only when the text, label or URL changes.
    val annotatedDescriptionString = remember(descriptionText, learnMoreString, missingBrowserPolicyUrl) {
        buildAnnotatedString {
            append(descriptionText)
            // With no URL, the body is just the description and has no link.
            if (missingBrowserPolicyUrl != null) {
                append(' ')
                withLink(
                    LinkAnnotation.Url(
                        url = missingBrowserPolicyUrl,
                        styles = TextLinkStyles(
                            style = SpanStyle(color = highlightColor, textDecoration = TextDecoration.Underline)
                        ),
                        linkInteractionListener = LinkInteractionListener {
                            // The listener replaces the default URL opening, so a tap only calls
                            // onLinkClick with false, null, the URL and the link label.
                            onLinkClick(false, null, missingBrowserPolicyUrl, learnMoreString)
                        },
                    )
                ) {
                    append(learnMoreString)
                }
            }
        }
    }

    // isVisible is fixed to true because the dialog exists only while on the back stack; OK pops
    // it off.
    CommonDialogView(
        isVisible = true,
        title = stringResource(R.string.account_error_title),
        body = annotatedDescriptionString,
        primaryText = stringResource(R.string.ok),
        primaryAction = { navigator.popBackStack() }
    )
}
