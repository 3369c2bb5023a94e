/*
 * Shows the account header on non-TV devices, made of an avatar, a title, a subtitle and one
 * action button, all switched by login state. It gets AccountHeaderViewModel from Hilt, scoped to
 * the current ViewModelStoreOwner, and collects its profile and login flows as Compose state so
 * the header recomposes when either changes. The button sends the user to onManageAccount when
 * logged in and to onSignIn otherwise.
 */
package rbak.account.ui.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import rbak.account.R
import rbak.account.ui.components.RoundedCornerButtonMobile
import rbak.account.ui.shared.UserAvatar
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.views.common.CommonTextView

@Composable
fun AccountHeaderMobile(
    onSignIn: () -> Unit,
    onManageAccount: () -> Unit
) {
    // Throws IllegalStateException with this message when no owner is in the composition, so this
    // composable must be hosted somewhere that provides one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Passing the owner explicitly scopes the view model to it, so recompositions reuse the same
    // instance.
    val headerViewModel = hiltViewModel<AccountHeaderViewModel>(viewModelStoreOwner)

    val userProfile by headerViewModel.userProfile.collectAsState()
    // Until the flow first emits, isLoggedIn is false, so the first frame shows the signed-out
    // texts and the sign-in button.
    val isLoggedIn by headerViewModel.isLoggedIn.collectAsState(initial = false)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Size.forDevice(mobile = 16, tablet = 16).dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(Size.forDevice(mobile = 16, tablet = 16).dp))
        UserAvatar(userProfile?.picture)
        Spacer(modifier = Modifier.height(10.dp))
        val title = if (isLoggedIn) {
            // A logged-in user whose profile is null or has no name gets an empty title, not the
            // signed-out text.
            userProfile?.fullName ?: ""
        } else {
            stringResource(R.string.signed_out_title)
        }
        CommonTextView(
            text = title,
            style = Theme.typography.h4,
            color = Theme.colors.white1,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(10.dp))
        val subtitle = if (isLoggedIn) {
            // The same fallback applies here: a missing profile or email gives an empty subtitle.
            userProfile?.email ?: ""
        } else {
            stringResource(R.string.sign_in_app_title)
        }
        CommonTextView(
            text = subtitle,
            style = Theme.typography.body2,
            color = Theme.colors.textSecondary,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(10.dp))
        val buttonText = stringResource(if (isLoggedIn) R.string.manage_account_title else R.string.sign_in_title)
        RoundedCornerButtonMobile(
            text = buttonText,
            icon = null,
            modifier = Modifier.fillMaxWidth().accessibilityBorder(CircleShape),
        ) {
            // The click reads the same isLoggedIn that chose the label, so the action taken always
            // matches the button text shown.
            if (isLoggedIn) {
                onManageAccount()
            } else {
                onSignIn()
            }
        }
        Spacer(modifier = Modifier.height(Size.forDevice(mobile = 8, tablet = 8).dp))
    }
}
