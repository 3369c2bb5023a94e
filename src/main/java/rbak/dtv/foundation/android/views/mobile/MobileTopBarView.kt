/*
 * Renders a phone or tablet top bar in Compose, choosing one of two layouts from the TopBarContent
 * value handed to MobileTopBarView. Both layouts are laid out inside TopBarContainer, which
 * applies status-bar and display-cutout insets, device-dependent padding and height, and appends
 * an XR space toggle when XR mode is off. The generic layout reads the profile picture from a
 * Hilt-provided view model and the logo size from the selected brand; the detailed layout is
 * driven only by its parameters. A focus requester in the content is attached to the leftmost
 * interactive control so callers can move focus into the bar.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.dorrilix.player.chromecast.isMobileOrTablet
import com.dorrilix.player.chromecast.view.shared.ChromecastAnimateIcon

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.base.BasePreview
import rbak.dtv.foundation.android.core.xr.LocalXrSpaceToggleUi
import rbak.dtv.foundation.android.interfaces.LocalBrandSwitcher
import rbak.dtv.foundation.android.screens.main.mobile.MobileTopBarViewModel
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.xrVariantLocal
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.views.common.CommonLongPressableIconButton
import rbak.views.android.common.views.mobile.MobileCircleImage

import unnamed.ItemList
import unnamed.LocalDeviceType
import unnamed.DropdownItem

/**
 * A top bar view which changes display based on the given [TopBarContent]. Displays either a
 * [GenericTopBar] with the brand logo, a cast icon and an account button, or a [DetailedTopBar]
 * with a back button, a title and icons for additional actions.
 */
@Composable
fun MobileTopBarView(
    modifier: Modifier = Modifier,
    dynamicColor: Boolean = false,
    backgroundColor: Color,
    content: TopBarContent,
) {
    // The background is drawn on the outer Box, so it also fills the inset area that
    // TopBarContainer pads away below the status bar and cutout.
    Box(
        modifier = modifier
            .background(backgroundColor)
            .semantics(mergeDescendants = false) {
                // traverse the top bar first with TalkBack
                isTraversalGroup = true
                // Compose orders traversal groups by ascending traversalIndex, with 0 as the
                // default, so -1 makes screen readers visit the bar before sibling content that
                // keeps the default.
                traversalIndex = CONTENT_OFFSET_SCROLL_START.toFloat()
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // Only the detailed layout receives dynamicColor; the generic layout ignores it.
        when (content) {
            is TopBarContent.GenericTopBarContent -> GenericTopBar(
                onNavigateToAccount = content.onNavigateToAccount,
                onClickCast = content.onClickCast,
                focusRequester = content.firstButtonFocusRequester,
            )

            is TopBarContent.DetailedTopBarContent -> DetailedTopBar(
                title = content.title,
                alwaysShowTitle = content.isTitleAlwaysVisible,
                onClickShare = content.onClickShare,
                favoritable = content.isFavoritable,
                favorited = content.isFavorited,
                onClickFavorite = content.onClickFavorite,
                onClick = content.onClickBack,
                onClickCast = content.onClickCast,
                focusRequester = content.backFocusRequester,
                dynamicColor = dynamicColor,
                overflowMenuItems = content.overflowMenuItems,
                onOverflowMenuItemClicked = content.onOverflowMenuItemClicked,
            )
        }
    }
}

/**
 * Kept negative so it sorts ahead of the default traversal index of 0.
 */
const val CONTENT_OFFSET_SCROLL_START = -1

/**
 * Lays out, from start to end, a back button, the title or an empty flexible gap, then the
 * favorite, cast and share actions, each present only when its flag or handler allows it.
 */
@Composable
private fun DetailedTopBar(
    title: String,
    alwaysShowTitle: Boolean,
    dynamicColor: Boolean,
    focusRequester: FocusRequester? = null,
    onClick: () -> Unit,
    favoritable: Boolean = false,
    favorited: Boolean = false,
    onClickShare: (() -> Unit)?,
    onClickFavorite: () -> Unit = {},
    onClickCast: (() -> Unit)? = null,
    overflowMenuItems: ItemList<DropdownItem>?,
    onOverflowMenuItemClicked: (DropdownItem) -> Unit,
) {
    val deviceType = LocalDeviceType.current
    var isExpanded by rememberSaveable {
        mutableStateOf(false)
    }

    TopBarContainer {
        // The focus requester is chained onto the back button only when one is supplied; otherwise
        // an empty Modifier is used, so no requester is attached.
        MobileCircleImage(
            Modifier.then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier),
            painterResource(id = R.drawable.ic_back_arrow),
            Size.forDevice(mobile = 24, tablet = 24).value,
            stringResource(id = R.string.accessibility_back_button),
            Size.forDevice(mobile = 32, tablet = 32).value,
            true,
            onClick = onClick,
        )

        // Size.forDevice receives the same value for both device types, so this gap is 12 on
        // phones and tablets alike.
        Spacer(modifier = Modifier.width(Size.forDevice(mobile = 12, tablet = 12).value))

        // The title is shown when either flag is true; for example, alwaysShowTitle = false and
        // dynamicColor = true still shows it. Both branches take weight(1f), so the title or the
        // spacer absorbs the free width and keeps the action icons pushed to the end.
        if (alwaysShowTitle || dynamicColor) {
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                style = Theme.typography.body1,
                overflow = TextOverflow.Ellipsis,
                color = Color.White,
                maxLines = 1,
            )
        } else {
            Spacer(modifier = Modifier.weight(1f))
        }

        // The icon and description are chosen from favorited, but the click only calls
        // onClickFavorite and no local state is flipped, so the caller must supply the new
        // favorited value for the icon to change.
        if (favoritable) {
            CommonLongPressableIconButton(
                modifier = Modifier.accessibilityBorder(shape = CircleShape),
                iconRes = if (favorited) R.drawable.ic_is_favorite else R.drawable.ic_add_favorite,
                contentDescription = if (favorited) stringResource(R.string.accessibility_remove_from_my_list) else stringResource(R.string.accessibility_add_to_my_list),
                onClick = onClickFavorite,
            )
        }

        // Both the cast icon and its leading spacer sit inside this check, so when the device is
        // not a phone or tablet, or no handler is given, neither the icon nor its gap is laid out.
        if (deviceType.isMobileOrTablet() && onClickCast != null) {
            Spacer(modifier = Modifier.width(Size.forDevice(mobile = 16, tablet = 16).value))

            ChromecastAnimateIcon(
                onClick = onClickCast,
            )
        }

        // This spacer sits outside any condition, so the 16 gap is laid out even when the share
        // button below is absent.
        Spacer(modifier = Modifier.width(Size.forDevice(mobile = 16, tablet = 16).value))

        if (onClickShare != null) {
            CommonLongPressableIconButton(
                modifier = Modifier.accessibilityBorder(shape = CircleShape),
                iconRes = R.drawable.ic_mobile_share,
                contentDescription = stringResource(R.string.accessibility_share),
                onClick = onClickShare,
            )
        }
    }
}

/**
 * With both title flags false, the title is replaced by a spacer; favorite and share are shown,
 * and cast is hidden because its handler is null.
 */
@Composable
@Preview
private fun DetailMobileTopBarPreview() {
    BasePreview {
        MobileTopBarView(
            backgroundColor = Color.Black,
            content = TopBarContent.DetailedTopBarContent(
                title = "Your Finest Hour",
                isTitleAlwaysVisible = false,
                backFocusRequester = null,
                onClickBack = {},
                onClickShare = {},
                isFavoritable = true,
                isFavorited = false,
                onClickFavorite = {},
                onClickCast = null,
                overflowMenuItems = null,
                onOverflowMenuItemClicked = {},
            ),
        )
    }
}

/**
 * Shows the brand logo at the start, then an optional cast icon and the account button pushed to
 * the end by a flexible spacer.
 */
@Composable
private fun GenericTopBar(
    onNavigateToAccount: () -> Unit,
    onClickCast: (() -> Unit)? = null,
    focusRequester: FocusRequester? = null,
) {
    // The view model comes from Hilt; collectAsState subscribes to userProfile, so a new profile
    // value recomposes the account button with its picture.
    val mobileTopBarViewModel: MobileTopBarViewModel = hiltViewModel()
    val userProfile by mobileTopBarViewModel.userProfile.collectAsState()
    // The logo's width and height come from the selected brand's nav icon, using separate mobile
    // and tablet sizes.
    val brandNavIcon = LocalBrandSwitcher.current.selectedBrand.brand.brandNavIcon
    val deviceType = LocalDeviceType.current

    TopBarContainer {
        Image(
            modifier = Modifier.size(
                width = Size.forDevice(
                    mobile = brandNavIcon.mobileSize.widthInDp,
                    tablet = brandNavIcon.tabletSize.widthInDp,
                ).value,
                height = Size.forDevice(
                    mobile = brandNavIcon.mobileSize.heightInDp,
                    tablet = brandNavIcon.tabletSize.heightInDp,
                ).value,
            ),
            painter = painterResource(id = R.drawable.ic_nav_logo),
            contentDescription = null,
        )

        Spacer(modifier = Modifier.weight(1f))

        // castClick is null when no handler is given or the device is neither phone nor tablet; it
        // is reused below to decide where the focus requester goes.
        val castClick = onClickCast?.takeIf { deviceType.isMobileOrTablet() }

        castClick?.let {
            // When the cast icon is shown it is the first interactive control, so it takes the
            // focus requester.
            ChromecastAnimateIcon(
                modifier = focusRequester?.let { Modifier.focusRequester(it) } ?: Modifier,
                onClick = it,
            )
        }

        // This spacer is always laid out, 16 on phones and 20 on tablets, even when no cast icon
        // precedes it.
        Spacer(modifier = Modifier.width(Size.forDevice(mobile = 16, tablet = 20).value))

        CommonLongPressableIconButton(
            modifier = Modifier
                .accessibilityBorder(shape = CircleShape)
                .then(
                    if (castClick == null && focusRequester != null) {
                        Modifier.focusRequester(focusRequester)
                    } else {
                        Modifier
                    },
                ),
            iconRes = R.drawable.ic_nav_account,
            onClick = onNavigateToAccount,
            skipTint = true,
            imageUrl = userProfile?.picture,
            contentDescription = stringResource(R.string.accessibility_account),
        )
    }
}

/**
 * Previews the generic layout with no cast handler, so only the logo and the account button
 * appear.
 */
@Composable
@Preview
private fun GenericMobileTopBarPreview() {
    BasePreview {
        MobileTopBarView(
            backgroundColor = Color.Black,
            content = TopBarContent.GenericTopBarContent(
                onClickCast = null,
                firstButtonFocusRequester = null,
                onNavigateToAccount = {},
            ),
        )
    }
}

/**
 * Wraps either layout in a full-width Box whose content row is vertically centred; the RowScope
 * receiver lets callers use weight on their spacers and text.
 */
@Composable
private fun TopBarContainer(content: @Composable RowScope.() -> Unit) {
    // Reads whether the XR variant is active; the XR toggle below is skipped when it is.
    val xrModeEnabled = xrVariantLocal.current
    // Padding is applied in order: status-bar inset, then cutout inset, then horizontal padding of
    // 16 on phones and 24 on tablets; the fixed height of 44 or 64 applies to what remains after
    // these.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.statusBars)
            .windowInsetsPadding(WindowInsets.displayCutout)
            .padding(
                start = Size.forDevice(mobile = 16, tablet = 24).value,
                end = Size.forDevice(mobile = 16, tablet = 24).value,
            )
            .height(Size.forDevice(mobile = 44, tablet = 64).value),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            content()
            // The toggle is placed after the caller's content, so it always ends up last in the
            // row. When LocalXrSpaceToggleUi provides null, the safe call renders nothing.
            if (!xrModeEnabled) {
                LocalXrSpaceToggleUi.current?.Content(
                    modifier = Modifier.padding(start = Size.forDevice(mobile = 16, tablet = 20).value),
                )
            }
        }
    }
}
