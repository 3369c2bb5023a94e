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
    // The width is chained after the caller's modifier, so a width the caller already set takes
    // precedence over 200.
    MobileProductButton(
        modifier = modifier
            .width(
                width = DimensionsHolder.size.forDevice(
                    mobile = 200,
                    littleNote = 200
                )
            ),
        text = stringResource(R.string.talent_action_profile),
        onClick = onClick,
        startIconRes = R.drawable.ic_profile_icon,
        isPrimary = false,
        iconSize = DimensionsHolder.size.forDevice(
            mobile = 22,
            littleNote = 22
        ),
        iconPadding = DimensionsHolder.size.forDevice(
            mobile = 6,
            littleNote = 6
        )
    )
}
