/*
 * Lays out a product's TV action buttons in a row and manages their focus. Links come from
 * product.buttons(containerType), keeping only those with both a label and an id. Each link
 * becomes a TvProductButton whose click goes through the entitlement checker, and an optional
 * favorites button follows them. One FocusRequester per button is kept in button order, so a
 * button's position, its requester and the index passed to onIndexSelected match. After the row is
 * placed, a launched effect moves focus to the button at index, clamped to the range.
 * TvProductButton derives its icon and text color from its own focus state.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.annotation.DrawableRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Icon
import androidx.tv.material3.OutlinedButton
import androidx.tv.material3.OutlinedButtonDefaults
import kotlinx.collections.immutable.persistentListOf
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.buttons
import rbak.dtv.foundation.android.extensions.drawable
import rbak.dtv.foundation.android.extensions.onClick
import rbak.dtv.foundation.android.extensions.onKeyEventPerformActionModifier
import rbak.dtv.foundation.android.extensions.onKeyEventUpOpenNavMenuModifier
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.dtv.foundation.android.interfaces.rememberContentEntitlementState
import rbak.dtv.foundation.android.models.enums.ContainerType
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.EntitlementGranted
import unnamed.ProductModel

/**
 * The action buttons of a product on TV (play, details, more): one button for each of the
 * product's links in [containerType], plus a favorites button when [canToggleFavorite]. Play
 * links go to [onPurchaseClick], other links to [onLinkClick]; each passes the content
 * entitlement check of its link first.
 *
 * Focus: the button at [index] takes the focus when [shouldRequestFocus] says so; a focused
 * button reports its index through [onIndexSelected]. Up and down leave the row through
 * [onUpPressedCallback] and [onDownPressedCallback] (up opens the navigation menu instead when
 * [shouldOpenNavMenuOnUpButton]).
 */
@Composable
fun TvProductButtonsView(
    product: ProductModel,
    containerType: ContainerType,
    onLinkClick: (String) -> Unit,
    onPurchaseClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    hasPrimaryAction: Boolean = true,
    hasSecondaryAction: Boolean = true,
    shouldOpenNavMenuOnUpButton: Boolean = false,
    isEnabled: Boolean = true,
    isEmptyButtonsFocusable: Boolean = false,
    canToggleFavorite: Boolean = false,
    isPromoActive: Boolean = false,
    onPrimaryActionClicked: () -> Unit = {},
    shouldRequestFocus: () -> Boolean = { false },
    index: Int = 0,
    onIndexSelected: (Int) -> Unit = {},
    onDownPressedCallback: () -> Unit = {},
    onUpPressedCallback: () -> Unit = {},
) {
    // Only navMenuState is read from the app state, as a key and a guard of the focus effect.
    val appState = LocalAppState.current
    // The checker both builds each link's entitlement state and routes its clicks.
    val entitlementChecker = LocalEntitlementChecker.current
    // The links of the container (buttons() limits them per container; a detail page's header
    // passes false for both action flags and still offers its play link).
    val links = (product.buttons(containerType) ?: emptyList())
        .filter { it.label != null && it.id != null }
    // For example, three labelled links plus favorites gives 4; links without a label or id were
    // already dropped and add nothing.
    val buttonCount = links.size + if (canToggleFavorite) 1 else 0
    // Keyed on the count, so a change in the number of buttons builds a fresh list of the right
    // size. Slots 0 to links.size - 1 belong to the links, and the last slot belongs to favorites
    // when that button is shown.
    val focusRequesters = remember(buttonCount) { List(buttonCount) { FocusRequester() } }
    // Set once the row is placed and never reset, so the focus effect cannot request focus before
    // the requesters are attached.
    var isPlaced by remember { mutableStateOf(false) }

    // When shouldOpenNavMenuOnUpButton is true, the nav menu modifier comes first and
    // onUpPressedCallback is registered with shouldCapture false. Otherwise only the callback
    // handles up, with capture on. Down always runs onDownPressedCallback with capture on.
    Row(
        horizontalArrangement = Arrangement.spacedBy(Size.forDevice(16).dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .wrapContentSize()
            .onPlaced { isPlaced = true }
            .focusProperties { applyButtonFocus(buttonCount > 0 || isEmptyButtonsFocusable, this) }
            .then(if (shouldOpenNavMenuOnUpButton) Modifier.onKeyEventUpOpenNavMenuModifier() else Modifier)
            .onKeyEventPerformActionModifier(persistentListOf(Key.DirectionUp), shouldCapture = !shouldOpenNavMenuOnUpButton, action = onUpPressedCallback)
            .onKeyEventPerformActionModifier(persistentListOf(Key.DirectionDown), shouldCapture = true, action = onDownPressedCallback)
    ) {
        // linkIndex serves as both the focus requester slot and the index reported on focus.
        links.forEachIndexed { linkIndex, link ->
            val state = entitlementChecker.rememberContentEntitlementState(link.contentEntitlements)
            // The delegate is read for the lock icon, while the click reads state.value so that it
            // sees the state at click time.
            val entitlementState by state
            // The first link gets the primary icon, and any state other than EntitlementGranted
            // draws the icon locked.
            TvProductButton(
                text = link.label.orEmpty(),
                onClick = {
                    entitlementChecker.handleClick(
                        productEntitlementState = state.value,
                        onDefaultClick = { link.onClick(onPurchaseClick, onLinkClick) },
                    )
                },
                focusRequester = focusRequesters[linkIndex],
                icon = link.drawable(
                    isPrimaryButton = linkIndex == 0,
                    isLocked = entitlementState !is EntitlementGranted,
                    containerType = containerType,
                ),
                onFocused = { onIndexSelected(linkIndex) },
            )
        }
        // Placed after every link, so its slot is links.size, the last entry of focusRequesters.
        if (canToggleFavorite) {
            val favoriteIndex = links.size
            // Its click calls onPrimaryActionClicked directly, with no entitlement check.
            TvProductButton(
                text = stringResource(R.string.favorites),
                onClick = onPrimaryActionClicked,
                focusRequester = focusRequesters[favoriteIndex],
                icon = R.drawable.ic_add_favorite,
                onFocused = { onIndexSelected(favoriteIndex) },
            )
        }
    }

    // Waits for the row to be placed; focus stays where it is while the navigation menu is open.
    LaunchedEffect(appState.navMenuState, isPlaced, shouldRequestFocus(), isPromoActive) {
        // The buttonCount > 0 check is needed because coerceIn(0, -1) would throw.
        // shouldRequestFocus() is called again here, since the effect's key holds the value it had
        // at composition.
        if (isPlaced && buttonCount > 0 && appState.navMenuState !is NavMenuState.OpenedVisible && shouldRequestFocus()) {
            // Out-of-range indexes are clamped: index 5 with 3 buttons focuses slot 2, and -1
            // focuses slot 0.
            focusRequesters[index.coerceIn(0, buttonCount - 1)].requestFocus()
        }
    }
}

/** The buttons take the focus only while [canFocus]. */
internal fun applyButtonFocus(canFocus: Boolean, focusProperties: FocusProperties) {
    // False only when the row has no buttons and isEmptyButtonsFocusable is off, such as when
    // there are zero usable links and no favorites button.
    focusProperties.canFocus = canFocus
}

/**
 * One TV action button: an outlined pill with an optional [icon] and a [text], filled while
 * focused. [onFocused] runs each time it gains the focus.
 */
@Composable
fun TvProductButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    focusRequester: FocusRequester,
    @DrawableRes icon: Int?,
    onFocused: () -> Unit,
    horizontalPadding: Size = Size.forDevice(24),
    verticalPadding: Size = Size.forDevice(12),
) {
    // Remembered per button and passed to OutlinedButton, so the focus it reports is this button's
    // own.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Repeats the content and focused content colors given to OutlinedButton, since the icon and
    // text set their color explicitly.
    val contentColor = if (isFocused) Theme.colors.dark2 else Theme.colors.white1
    // RoundedCornerShape(50) rounds each corner by half the height, which gives a pill.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged { if (it.isFocused) onFocused() },
        interactionSource = interactionSource,
        shape = OutlinedButtonDefaults.shape(shape = RoundedCornerShape(50)),
        colors = OutlinedButtonDefaults.colors(
            containerColor = Theme.colors.light10,
            contentColor = Theme.colors.white1,
            focusedContainerColor = Theme.colors.white1,
            focusedContentColor = Theme.colors.dark2,
        ),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = horizontalPadding.dp, vertical = verticalPadding.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without an icon, neither the icon nor its 12-unit spacer is drawn, so the text sits
            // alone.
            icon?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                    tint = contentColor,
                    modifier = Modifier.size(Size.forDevice(32).dp),
                )
                Spacer(modifier = Modifier.width(Size.forDevice(12).dp))
            }
            CommonTextView(text = text, style = Theme.typography.button, color = contentColor)
        }
    }
}
