/*
 * Builds the "more" actions UI for a product: an ellipsis button that opens it, and a menu that
 * renders as a dropdown on large screens or as the mobile actions view otherwise. Menu visibility
 * comes from UserActionsMenuState, whose saveable source is created by
 * rememberUserActionsMenuState. Every menu callback dismisses that state before running the
 * caller's action. Helper functions choose the detail and favorite labels according to whether the
 * product is a talent and whether it is followed.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.core.xr.CardNestedAction
import rbak.dtv.foundation.android.extensions.actionsSubheading
import rbak.dtv.foundation.android.extensions.canFollow
import rbak.dtv.foundation.android.extensions.canToggleFavorite
import rbak.dtv.foundation.android.extensions.menuDetailsLabel
import rbak.dtv.foundation.android.extensions.menuDetailsPageId
import rbak.dtv.foundation.android.extensions.isShareable
import rbak.dtv.foundation.android.extensions.isTalent
import rbak.dtv.foundation.android.extensions.isUserActionsMenuAvailable
import rbak.dtv.foundation.android.extensions.toBadgeAnnotation
import rbak.dtv.foundation.android.models.enums.UserActionsSource
import rbak.dtv.foundation.android.views.mobile.MobileUserActionsView
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityBorder
import unnamed.Dimens
import unnamed.LocalDeviceInfo
import unnamed.ProductModel
import unnamed.isLargeScreen
import unnamed.isTv

@Composable
fun UserActionsEllipsisButton(title: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // isBlank treats whitespace-only titles as empty, so a title of "  " falls back to the generic
    // accessibility_more label.
    val contentDescription = if (!title.isBlank()) {
        stringResource(R.string.accessibility_more_for, title)
    } else {
        stringResource(R.string.accessibility_more)
    }
    // The same onClick reaches both the nested-action wrapper and the inner IconButton, so either
    // entry point opens the menu.
    CardNestedAction(contentDescription, CircleShape, onClick) {
        drawEllipsisButton(modifier, onClick, contentDescription)
    }
}

@Composable
fun UserActionsMenu(
    state: UserActionsMenuState,
    product: ProductModel,
    showAddToList: Boolean,
    modifier: Modifier = Modifier,
    anchorOutset: DpOffset = DpOffset.Zero,
    anchorRadius: Int? = null,
    contentDescription: String? = null,
    hideProductTitle: Boolean = false,
    onWatchit: () -> Unit = {},
    onOpenSearchResultDetail: () -> Unit = {},
) {
    // Nothing to show until the menu has been opened at least once
    if (state.source == null && !state.hasOpened) return

    // The favorite entry shows if either following or favorite toggling is allowed; only the
    // toggle check also weighs hideProductTitle.
    val showFavorite = product.canFollow(showAddToList) ||
        product.canToggleFavorite(showAddToList, hideProductTitle)
    val largeScreen = LocalDeviceInfo.current.isLargeScreen()

    // Once opened, the dropdown stays composed and receives whether a source is set, while the
    // mobile view below is composed only while a source exists.
    if (largeScreen) {
        UserActionsDropdownView(
            modifier,
            product.title,
            state.source != null,
            hideProductTitle,
            anchorOutset,
            product.shareUrl,
            product.isShareable,
            showFavorite,
            product.isTalent,
            product.menuDetailsPageId,
            product.menuDetailsLabel,
            state.source,
            { dismissMenuState(state) },
            { dismissAndRunAction(state, onWatchit) },
            { dismissAndInvokeAction(state, onOpenSearchResultDetail) },
        )
    } else {
        // Copying the source into a local lets the null check narrow it to non-null for the call.
        val menuSource = state.source
        if (menuSource != null) {
            // This view takes its dismiss callback last, unlike the dropdown, which takes it
            // before the action callbacks, so keep the argument order when editing either call.
            MobileUserActionsView(
                product.id,
                contentDescription,
                product.title,
                product.actionsSubheading(),
                product.maturityData?.toBadgeAnnotation(),
                product.shareUrl,
                hideProductTitle,
                product.isShareable,
                showFavorite,
                product.isTalent,
                product.menuDetailsPageId,
                product.menuDetailsLabel,
                menuSource,
                anchorRadius,
                { dismissAndRunCallback(state, onWatchit) },
                { dismissAndRunCallback(state, onOpenSearchResultDetail) },
                { dismissMenuState(state) },
            )
        }
    }
}

/**
 * Dismissal happens before the action, so the action runs after the menu has already been
 * dismissed; the three dismiss-then-act helpers behave identically.
 */
private fun dismissAndRunCallback(state: UserActionsMenuState, action: () -> Unit) {
    state.dismiss()
    action()
}

private fun dismissMenuState(state: UserActionsMenuState) {
    state.dismiss()
}

private fun dismissAndRunAction(state: UserActionsMenuState, action: () -> Unit) {
    state.dismiss()
    action()
}

private fun dismissAndInvokeAction(state: UserActionsMenuState, action: () -> Unit) {
    state.dismiss()
    action()
}

@Composable
private fun drawEllipsisButton(modifier: Modifier, onClick: () -> Unit, contentDescription: String) {
    IconButton(onClick = onClick, modifier = modifier.accessibilityBorder(CircleShape)) {
        drawEllipsisIcon(contentDescription)
    }
}

@Composable
private fun drawEllipsisIcon(contentDescription: String) {
    Image(
        painter = painterResource(R.drawable.ic_more),
        contentDescription = contentDescription,
        modifier = Modifier.size(Dimens.forDevice(mobile = 24, tablet = 24).size),
        colorFilter = ColorFilter.tint(Theme.colors.textSecondary),
    )
}

@Composable
fun detailsActionText(isTalent: Boolean): String =
    if (isTalent) {
        stringResource(R.string.player_more_info)
    } else {
        stringResource(R.string.menu_go_to_details)
    }

@Composable
fun favoriteActionText(isTalent: Boolean, isFollowed: Boolean): String =
    when {
        isTalent && isFollowed -> stringResource(R.string.talent_action_unfollow)
        isTalent -> stringResource(R.string.talent_action_follow)
        isFollowed -> stringResource(R.string.menu_remove_fav)
        else -> stringResource(R.string.menu_fav)
    }

@Composable
fun rememberUserActionsMenuState(menuAvailable: Boolean): UserActionsMenuState {
    // rememberSaveable keeps the selected source across activity recreation, so an open menu stays
    // open.
    val source = rememberSaveable { mutableStateOf<UserActionsSource?>(null) }
    val isTv = LocalDeviceInfo.current.isTv()
    // The state is rebuilt only when availability or the TV flag changes, because the saved source
    // holder keeps its identity. For example, menuAvailable=true on a TV yields a second argument
    // of false.
    return remember(menuAvailable, isTv, source) {
        UserActionsMenuState(menuAvailable, menuAvailable && !isTv, source)
    }
}

/**
 * Non-talent products always get an unavailable menu; only talents are checked with
 * isUserActionsMenuAvailable(false, false).
 */
@Composable
fun ProductModel.rememberTalentActionsMenuState(): UserActionsMenuState =
    rememberUserActionsMenuState(
        menuAvailable = if (isTalent) {
            isUserActionsMenuAvailable(false, false)
        } else {
            false
        }
    )
