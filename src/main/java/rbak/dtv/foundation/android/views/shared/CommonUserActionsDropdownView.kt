/*
 * Builds the user-actions dropdown for a channel or event from up to three entries (favorite,
 * details, share) chosen by the caller's flags and the device, and routes item clicks by item id.
 * Each click first informs the hilt-provided UserActionsViewModel when a source is given, then
 * runs the matching UI effect: closing the player, opening the share sheet, or the details
 * callback. A remembered flag, toggled through the key-event modifier, gates all clicks so
 * selections are ignored while it is false.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import kotlinx.collections.immutable.toPersistentList
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.onKeyEventUserActionsMenuModifier
import rbak.dtv.foundation.android.extensions.shareUrl
import rbak.dtv.foundation.android.models.enums.UserActionsSource
import rbak.views.android.common.views.common.CommonDropdownView
import timber.log.Timber
import unnamed.DropdownMenuItem
import unnamed.LocalDeviceInfo
import unnamed.canShare

@Composable
fun UserActionsDropdownView(
    modifier: Modifier = Modifier,
    channelId: String,
    expanded: Boolean,
    isFavorite: Boolean,
    anchorId: DpOffset,
    shareUrl: String?,
    isPlaying: Boolean,
    isHeader: Boolean,
    isChannels: Boolean = false,
    eventId: String? = null,
    eventTitle: String? = null,
    source: UserActionsSource?,
    onDismiss: () -> Unit,
    onClosePlayer: () -> Unit,
    onDetailsClicked: () -> Unit = {}
) {
    val viewModel: UserActionsViewModel = hiltViewModel()

    // The guard mirrors the three item conditions, but share also needs device support: with
    // isPlaying true, isHeader false, no eventId and canShare false, the menu is still shown with
    // an empty list.
    val canShowMenu = isHeader || isPlaying || eventId != null
    if (!canShowMenu) return

    val context = LocalContext.current
    // Starts true and is kept across recompositions; only the key-event modifier's callback
    // changes it, and onItemClick checks it before acting.
    var isHandlingKeyEvent by remember { mutableStateOf(true) }

    val items =
        buildList {
            // The favorite entry appears only for headers; its icon reflects the current state,
            // showing the remove icon when already a favorite.
            if (isHeader) {
                val menuText = favoriteActionText(isChannels, isFavorite)
                val menuIcon =
                    if (isFavorite) {
                        R.drawable.ic_removed_from_favorites
                    } else {
                        R.drawable.ic_add_favorite
                    }
                add(
                    DropdownMenuItem(
                        id = "FAVORITE",
                        iconResId = menuIcon,
                        text = menuText
                    )
                )
            }
            if (eventId != null) {
                // A supplied eventTitle replaces the generic details label as the item text.
                val text = eventTitle ?: detailsActionText(isChannels)
                add(
                    DropdownMenuItem(
                        id = "DETAILS",
                        iconResId = R.drawable.ic_info,
                        text = text
                    )
                )
            }
            // Reading LocalDeviceInfo and stringResource here works because buildList is inline
            // and runs within this composable.
            val deviceInfo = LocalDeviceInfo.current
            if (isPlaying && deviceInfo.canShare()) {
                add(
                    DropdownMenuItem(
                        id = "SHARE",
                        iconResId = R.drawable.ic_share,
                        text = stringResource(R.string.menu_share)
                    )
                )
            }
        }.toPersistentList()

    CommonDropdownView(
        modifier =
            modifier.onKeyEventUserActionsMenuModifier(
                allowUserActions = isHandlingKeyEvent,
                onAllowUserActionsChange = { isHandlingKeyEvent = it }
            ),
        expanded = expanded,
        onDismissRequest = onDismiss,
        offset = anchorId,
        items = items,
        onItemClick = { _, id ->
            if (isHandlingKeyEvent) {
                Timber.d("Dropdown view, clicked item id: $id")
                // Matches the string ids assigned when the items were built; any other id does
                // nothing.
                when (id.id) {
                    "FAVORITE" -> {
                        // The view model is told only when a source exists, but the player is
                        // closed either way.
                        if (source != null) {
                            viewModel.onFavoriteClicked(
                                source,
                                channelId,
                                isFavorite
                            )
                        }
                        onClosePlayer()
                    }

                    "SHARE" -> {
                        if (source != null) {
                            viewModel.onShareClicked(
                                source,
                                channelId
                            )
                        }
                        // With a null shareUrl the view model is still notified but no share sheet
                        // opens.
                        shareUrl?.let {
                            context.shareUrl(it)
                        }
                    }

                    "DETAILS" -> {
                        // DETAILS is only added when eventId is non-null, so in practice only
                        // source can skip this call; onDetailsClicked, a no-op by default, runs
                        // regardless.
                        if (source != null && eventId != null) {
                            viewModel.onDetailsClicked(
                                source,
                                eventId
                            )
                        }
                        onDetailsClicked()
                    }
                }
            }
        }
    )
}
