/*
 * Wraps MobileProductButton as a fixed 200 dp wide, non-primary button with the talent profile
 * string and icon. The caller supplies the click action and can add its own modifier. All three
 * sizes are the same on mobile and tablet.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import rbak.dtv.foundation.android.R
import unnamed.DimensionsHolder

@Composable
fun MobileTalentMoreDetailsButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The width is chained after the caller's modifier, so any width the caller set comes first in
    // the chain and this 200 dp width follows it.
    MobileProductButton(
        modifier = modifier
            .width(
                width = DimensionsHolder.size.forDevice(
                    mobile = 200,
                    tablet = 200
                ).dp
            ),
        text = stringResource(R.string.talent_action_profile),
        onClick = onClick,
        icon = R.drawable.ic_profile_icon,
        primary = false,
        size = DimensionsHolder.size.forDevice(
            mobile = 22,
            tablet = 22
        ).dp,
        padding = DimensionsHolder.size.forDevice(
            mobile = 6,
            tablet = 6
        ).dp
    )
}
