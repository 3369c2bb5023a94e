/*
 * Models a mobile top bar as one of two variants: a generic bar with account navigation and an
 * optional cast action, or a detailed bar with a title, a back action and optional favorite,
 * share, cast and overflow-menu actions.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.ui.focus.FocusRequester
import unnamed.DropdownItem
import unnamed.ItemList

sealed class TopBarContent {
    data class GenericTopBarContent(
        val onNavigateToAccount: () -> Unit,
        val onClickCast: (() -> Unit)? = null,
        val firstButtonFocusRequester: FocusRequester? = null
    ): TopBarContent()
    data class DetailedTopBarContent(
        val title: String,
        val isTitleAlwaysVisible: Boolean = false,
        val overflowMenuItems: ItemList<DropdownItem>? = null,
        val backFocusRequester: FocusRequester? = null,
        val onClickBack: () -> Unit,
        val isFavoritable: Boolean = false,
        val isFavorited: Boolean = false,
        val onClickFavorite: () -> Unit = {},
        val onClickShare: (() -> Unit)? = null,
        val onClickCast: (() -> Unit)? = null,
        val onOverflowMenuItemClicked: (DropdownItem) -> Unit = { }
    ) : TopBarContent()
}
