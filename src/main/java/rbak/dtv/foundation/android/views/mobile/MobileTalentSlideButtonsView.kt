/*
 * Lays out a talent slide's action row: an optional follow toggle and a More info button, both
 * drawn with MobileProductButton. The composition local LocalTalentFollowEnabled decides whether
 * the follow button appears, how both buttons are sized through talentSlideButtonWidth, and which
 * one is styled primary.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.TalentSlideButtonSpacingInDp
import rbak.dtv.foundation.android.interfaces.LocalTalentFollowEnabled
import rbak.theme.android.extensions.Value
import rbak.theme.android.extensions.Size

@Composable
fun MobileTalentSlideButtonsView(
    isFollowing: Boolean,
    onFollow: () -> Unit,
    onDisplayMoreInfo: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once per composition, then passed to talentSlideButtonWidth as its width flag in place
    // of isFollowing.
    val talentFollowEnabled = LocalTalentFollowEnabled.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(
            TalentSlideButtonSpacingInDp(),
            Value.forDevice(Alignment.CenterHorizontally, Alignment.Start)
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (talentFollowEnabled) {
            MobileProductButton(
                modifier = talentSlideButtonWidth(talentFollowEnabled),
                text = stringResource(
                    id = if (isFollowing) {
                        R.string.talent_action_following
                    } else {
                        R.string.talent_action_follow
                    }
                ),
                onClick = onFollow,
                icon = if (isFollowing) R.drawable.ic_check else R.drawable.ic_add_favorite,
                primary = !isFollowing
            )
        }
        // Primary only when follow is disabled; for example, with follow enabled and not
        // following, Follow is primary and this button is secondary.
        MobileProductButton(
            modifier = talentSlideButtonWidth(talentFollowEnabled),
            text = stringResource(id = R.string.player_more_info),
            onClick = onDisplayMoreInfo,
            icon = R.drawable.ic_info,
            primary = !talentFollowEnabled
        )
    }
}

@Composable
@Suppress("MagicNumber")
private fun RowScope.talentSlideButtonWidth(following: Boolean): Modifier {
    val fixedWidth = Modifier.width(width = Size.forDevice(mobile = 200, tablet = 200).value)
    return Value.forDevice(if (following) Modifier.weight(weight = 1f) else fixedWidth, fixedWidth)
}
