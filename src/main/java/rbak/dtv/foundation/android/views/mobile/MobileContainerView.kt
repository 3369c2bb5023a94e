/*
 * Builds a mobile screen with a full-size lazy list and a top bar laid over its top edge. The
 * bar's background fades in once the list moves from its start. MobileContainerView fills the list
 * from the caller's BodyConfig and onPopulateLazyList, turns vertical content padding into spacer
 * items, and measures the bar's bottom edge, which it shares through LocalTopBarBottomBound. It
 * also answers the app state's scroll-to-top flag. mobileTopBarContent picks the bar's content by
 * TopBarType and, when accessibility is on, moves screen reader focus to that bar after a short
 * delay.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.dorrilix.player.chromecast.view.shared.ChromecastOverlay
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.common.BodyConfig
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.extensions.canToggleFavorite
import rbak.dtv.foundation.android.extensions.isDownloadable
import rbak.dtv.foundation.android.extensions.isShareable
import rbak.dtv.foundation.android.extensions.shareUrl
import rbak.dtv.foundation.android.models.enums.BenchmarkTestIdentifiers
import rbak.dtv.foundation.android.models.enums.TopBarType
import rbak.theme.android.extensions.xrVariantLocal
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.isAccessibilityEnabled
import rbak.views.android.common.extensions.requestAccessibilityFocus
import unnamed.LocalTopBarBottomBound
import unnamed.DropdownItem
import unnamed.ProductModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MobileContainerView(
    product: ProductModel?,
    type: TopBarType,
    onBackActivity: () -> Unit,
    onDownloadClick: (String) -> Unit,
    onFavoriteOrBlacklistDialogAction: () -> Unit,
    isAssetBlacklisted: Boolean = false,
    isAssetFavorite: Boolean,
    onShowFavoriteDialog: () -> Unit,
    onPopulateLazyList: LazyListScope.(() -> Unit) -> Unit,
    modifier: BodyConfig,
    additionalTiles: @Composable () -> Unit
) {
    val appState = LocalAppState.current
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    // Uses the list state from BodyConfig when one is given, so the caller can read or drive the
    // scroll position; otherwise a remembered state local to this composable is used.
    val scrollState = modifier.state ?: rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Shared between the top bar, whose action flips it, and ChromecastOverlay, which writes it
    // back through its callback.
    var showChromeCastOverlay by remember { mutableStateOf(false) }
    val scrollToTop = appState.scrollToTop
    
    val layoutDirection = LocalLayoutDirection.current
    // Start and end are resolved against the layout direction, so in right-to-left layouts they
    // swap sides; only these two stay as list content padding.
    val startContentPadding = modifier.contentPadding.calculateStartPadding(layoutDirection)
    val endContentPadding = modifier.contentPadding.calculateEndPadding(layoutDirection)
    val topContentPadding = modifier.contentPadding.calculateTopPadding()
    val bottomContentPadding = modifier.contentPadding.calculateBottomPadding()

    // Holds 0 until the top bar is first placed, and stays 0 when no top bar is drawn, so readers
    // of LocalTopBarBottomBound must accept 0.
    var bottomBound by remember { mutableFloatStateOf(0f) }

    // Exposes the bottom edge of the top bar (in window coordinates) to the content
    CompositionLocalProvider(LocalTopBarBottomBound provides bottomBound) {
        // The list and the top bar are both aligned TopStart in this Box; the bar is added after
        // the list, so it is drawn over the list's first items.
        Box(modifier = Modifier.semantics { isTraversalGroup = true }) {
            LazyColumn(
                modifier = modifier.modifier.then(
                    Modifier
                        .semantics {
                            // The benchmark identifier is exposed as the content description so
                            // tests can find the list.
                            contentDescription = BenchmarkTestIdentifiers.RailView.id
                            isTraversalGroup = true
                        }
                        .fillMaxSize()
                        .align(Alignment.TopStart)
                        .nestedScroll(scrollBehavior.nestedScrollConnection)
                ),
                state = scrollState,
                contentPadding = PaddingValues(start = startContentPadding, end = endContentPadding),
                reverseLayout = modifier.reverseLayout,
                verticalArrangement = modifier.resolvedVerticalArrangement,
                horizontalAlignment = modifier.horizontalAlignment,
                userScrollEnabled = modifier.userScrollEnabled
            ) {
                // Added before the top padding spacer, so these tiles start at the list's very top
                // edge, under the overlaid bar.
                item {
                    additionalTiles()
                }
                // Vertical content padding is added as spacer items so it scrolls with the list
                if (topContentPadding > 0.dp) {
                    item { Spacer(Modifier.height(topContentPadding)) }
                }

                // The caller adds its own items into this LazyListScope and receives an empty
                // lambda as its argument.
                onPopulateLazyList {}

                if (bottomContentPadding > 0.dp) {
                    item { Spacer(Modifier.height(bottomContentPadding)) }
                }
            }

            // True as soon as the list leaves its first position: index 0 at offset 1 gives true,
            // index 0 at offset 0 gives false. derivedStateOf means readers recompose only when
            // this boolean flips, not on every scrolled pixel.
            val isScrolled by remember(scrollState) {
                derivedStateOf {
                    scrollState.firstVisibleItemIndex > 0 || scrollState.firstVisibleItemScrollOffset > 0
                }
            }
            
            // Springs the bar's opacity between 0 (at top) and 1 (scrolled) with stiffness 400
            // instead of jumping.
            val topBarAlpha by animateFloatAsState(
                targetValue = if (isScrolled) 1f else 0f,
                animationSpec = spring(stiffness = 400f),
                label = "TopBarContainerColor"
            )

            val backgroundColor = Theme.colors.dark4
            // Keyed on topBarAlpha, so the color is rebuilt for each animation frame; an alpha of
            // 0.5 gives dark4 at half opacity.
            val containerColor by remember(topBarAlpha) { derivedStateOf { backgroundColor.copy(alpha = topBarAlpha) } }
            val isXrVariant = xrVariantLocal.current

            // The generic top bar is not shown on the XR variant
            if (!isXrVariant || type != TopBarType.GENERIC) {
                // DETAIL bars are drawn on every variant; GENERIC bars only outside XR.
                MobileTopBarView(
                    Modifier
                        .align(Alignment.TopStart)
                        .onGloballyPositioned {
                            // Each placement of the bar writes its bottom edge in window
                            // coordinates, which updates the value provided to the content.
                            bottomBound = it.boundsInWindow().bottom
                        },
                    isScrolled,
                    containerColor,
                    mobileTopBarContent(
                        product = product,
                        type = type,
                        isAssetFavorite = isAssetFavorite,
                        isAssetBlacklisted = isAssetBlacklisted,
                        onShowFavoriteDialog = onBackActivity,
                        onDownloadClick = onShowFavoriteDialog,
                        onFavoriteOrBlacklistDialogAction = { showChromeCastOverlay = !showChromeCastOverlay },
                        onBackActivity = onFavoriteOrBlacklistDialogAction
                    )
                )
            }

            // Drawn after the top bar, so the overlay sits above it; the second argument lets the
            // overlay set its own visibility.
            ChromecastOverlay(
                showChromeCastOverlay,
                { showChromeCastOverlay = it },
                onDownloadClick
            )
        }
    }

    // Scrolls the list back to the top when requested through the app state
    LaunchedEffect(scrollToTop) {
        // The effect is keyed on the flag, so it reruns only when the flag changes.
        if (scrollToTop) {
            // The scroll runs in the composable's scope rather than the effect's. The reset below
            // restarts this effect, and that restart does not cancel the scroll.
            coroutineScope.launch {
                scrollState.animateScrollToItem(0)
            }
            // Resetting at once lets a later true change the key again; if the flag stayed true, a
            // new request would not rerun the effect.
            appState.setScrollToTop(false)
        }
    }
}

@Composable
private fun getTopBarOverflowMenuItems(product: ProductModel?): List<DropdownItem>? {
    return product?.let {
        val menuItems = ArrayList<DropdownItem>()
        if (it.isDownloadable) {
            menuItems.add(
                DropdownItem("DOWNLOAD", R.drawable.ic_mobile_download, stringResource(R.string.menu_download))
            )
        }
        if (it.isShareable) {
            menuItems.add(
                DropdownItem("SHARE", R.drawable.ic_mobile_share, stringResource(R.string.menu_share))
            )
        }
        menuItems
    }
}

@Composable
fun mobileTopBarContent(
    product: ProductModel? = null,
    type: TopBarType,
    isAssetFavorite: Boolean = false,
    isAssetBlacklisted: Boolean = false,
    onShowFavoriteDialog: () -> Unit = {},
    onDownloadClick: () -> Unit = {},
    onFavoriteOrBlacklistDialogAction: (() -> Unit)? = null,
    onBackActivity: () -> Unit
): TopBarContent {
    val context = LocalContext.current
    val view = LocalView.current
    val focusManager = LocalFocusManager.current

    // With no product, the title is an empty string.
    val title = product?.title ?: ""

    // Remembered so each requester keeps its identity across recompositions; the focus effect
    // below targets the one matching the type.
    val detailedTopAppBarFocusRequester = remember { FocusRequester() }
    val genericTopAppBarFocusRequester = remember { FocusRequester() }
    val topBarContent = when (type) {
        TopBarType.DETAIL -> TopBarContent.DetailedTopBarContent(
            title = title,
            backFocusRequester = detailedTopAppBarFocusRequester,
            onClickBack = onBackActivity,
            isFavoritable = product != null && product.canToggleFavorite(isAssetFavorite, isAssetBlacklisted),
            isFavorited = isAssetBlacklisted,
            onClickFavorite = onDownloadClick,
            onClickShare = product?.takeIf { it.isShareable }
                ?.let { shareableProduct ->
                    remember(shareableProduct, context) {
                        {
                            // onClickShare is null unless the product is shareable. The lambda is
                            // remembered per product and context, so it keeps its identity. When
                            // shareUrl is null, a click does nothing.
                            val url = shareableProduct.shareUrl
                            if (url != null) context.shareUrl(url)
                        }
                    }
                },
            onClickCast = onFavoriteOrBlacklistDialogAction
        )

        TopBarType.GENERIC -> TopBarContent.GenericTopBarContent(
            onShowFavoriteDialog,
            onFavoriteOrBlacklistDialogAction,
            genericTopAppBarFocusRequester,
        )
    }

    // Moves accessibility focus to the top bar once screen readers are active
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once per entry into composition; a later change of type does
        // not rerun it.
        if (context.isAccessibilityEnabled()) {
            // Waits 200 ms, then clears the current focus before requesting accessibility focus on
            // the bar for the active type.
            delay(200)
            focusManager.clearFocus()

            when (type) {
                TopBarType.DETAIL -> {
                    detailedTopAppBarFocusRequester.requestAccessibilityFocus(view)
                }

                TopBarType.GENERIC -> {
                    genericTopAppBarFocusRequester.requestAccessibilityFocus(view)
                }
            }
        }
    }
    // The returned content holds the focus requester that the effect above targets, so the caller
    // must attach it to the drawn bar for the focus move to land.
    return topBarContent
}
