/*
 * Renders a full-screen notice whose title, message and single button are stacked and centred both
 * ways. The button is the only interactive element, and it just calls the caller's onBack, so the
 * caller decides where leaving this screen goes.
 */
package rbak.account.ui.countryOfResidence

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import rbak.account.R
import rbak.account.ui.components.RoundedCornerButtonMobile
import rbak.account.util.setInitialFocus
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

import unnamed.DimensionsHolder

@Composable
fun ExceedLimitScreen(
    onBack: () -> Unit
) {
    // Filling the whole screen and centring vertically keeps the three items together as one block
    // in the middle, not pinned to the top.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both texts use the same 0.64 width fraction, so they wrap to one narrower column and
        // their centred lines line up with each other.
        CommonTextView(
            modifier = Modifier.fillMaxWidth(0.64F),
            text = stringResource(R.string.limit_reached_change_country_title),
            style = Theme.typography.h2.copy(
                color = Theme.colors.white1,
            ),
            textAlign = TextAlign.Center,
        )
        // The gaps differ by device: 24 on mobile and 30 on tablet here, then 40 on mobile and 30
        // on tablet below the message, so only tablets get equal gaps.
        Spacer(modifier = Modifier.height(DimensionsHolder.dimensions.forDevice(mobile = 24, tablet = 30).value))
        CommonTextView(
            modifier = Modifier.fillMaxWidth(0.64F),
            text = stringResource(R.string.limit_reached_change_country_message),
            style = Theme.typography.body2.copy(color = Theme.colors.textSecondary),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(DimensionsHolder.dimensions.forDevice(mobile = 40, tablet = 30).value))
        // With a null icon the button shows text only; setInitialFocus is applied to it as the one
        // element the user can act on.
        RoundedCornerButtonMobile(
            modifier = Modifier.setInitialFocus(),
            icon = null,
            text = stringResource(R.string.go_back_action_title),
            onClick = onBack
        )
    }
}
