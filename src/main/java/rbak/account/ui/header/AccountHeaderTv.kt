/*
 * Draws a TV account header row with an avatar, a title and subtitle, and one button, all driven
 * by the login-state and profile flows read from the view model. When logged in, the texts show
 * the profile's name and email and the button calls onManageAccount; otherwise fixed strings show
 * and the button calls onSignIn. Focus is requested on the button only once the caller asks for it
 * and the button has been placed, and each focus gain on the button calls onFocus.
 */
package rbak.account.ui.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import rbak.account.R
import rbak.account.ui.components.RoundedCornerButtonTv
import rbak.account.ui.shared.UserAvatar
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

@Composable
fun AccountHeaderTv(
    modifier: Modifier,
    requestFocus: Boolean,
    onFocus: () -> Unit,
    onManageAccount: () -> Unit,
    onSignIn: () -> Unit
) {
    val viewModel: AccountHeaderViewModel = hiltViewModel()

    val accountHeaderRequired by viewModel.userProfile.collectAsState()
    // Starts as false until the flow emits, so the signed-out texts and the sign-in action show
    // first.
    val isLoggedIn by viewModel.isLoggedIn.collectAsState(initial = false)
    // Set once the button has been placed
    val requested = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    val focusState = requested.value
    // The effect is keyed on both values. If requestFocus turns true before placement, nothing
    // happens; once onPlaced sets the flag, the effect restarts and requests focus. The flag is
    // never reset here, so any later change of requestFocus to true requests focus at once.
    LaunchedEffect(requestFocus, focusState) {
        if (requestFocus && requested.value)
            focusRequester.requestFocus()
    }

    Theme.let { theme ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null profile passes a null picture URL to the avatar.
            UserAvatar(
                url = accountHeaderRequired?.picture
            )

            Spacer(modifier = Modifier.width(20.dp))

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // While logged in, a null profile or a null field shows an empty string rather
                // than the signed-out text, both here and in the subtitle.
                CommonTextView(
                    text =if (isLoggedIn) {
                        accountHeaderRequired?.fullName ?: ""
                    } else {
                        stringResource(R.string.signed_out_title)
                    },
                    color = theme.colors.white1,
                    style = theme.typography.h2,
                )

                Spacer(
                    modifier = Modifier.height(10.dp)
                )

                CommonTextView(
                    text = if (isLoggedIn) {
                        accountHeaderRequired?.email ?: ""
                    } else {
                        stringResource(R.string.sign_in_app_title)
                    },
                    style = theme.typography.body2,
                    color = theme.colors.textSecondary,
                )
            }

            Spacer(modifier = Modifier.width(20.dp))
            // The caller's modifier is applied to this button, not to the row. onClick chooses its
            // action from isLoggedIn as of the latest composition.
            RoundedCornerButtonTv(
                icon = null,
                text = stringResource(
                    if (isLoggedIn) R.string.manage_account_title else R.string.sign_in_title
                ),
                modifier = modifier
                    .wrapContentSize()
                    .focusRequester(focusRequester)
                    .onFocusChanged { if (it.isFocused) onFocus() }
                    .onPlaced { requested.value = true },
                onClick = { if (isLoggedIn) onManageAccount() else onSignIn() }
            )
        }
    }
}
