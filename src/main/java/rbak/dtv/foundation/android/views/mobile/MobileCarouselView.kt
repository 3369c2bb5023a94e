/*
 * Renders a fixed-height carousel header: a horizontal pager of product cards with a page
 * indicator, shown only while the lifecycle is RESUMED. The main composable combines focus, open
 * menus, menus with a source and, on mobile, window focus into one auto-scroll flag.
 * AutoScrollSideEffect uses that flag to step the pager on a timer, reversing at either end. Each
 * composed page registers its menu state in a shared map, which the modal check and the
 * accessibility actions read. With touch exploration on, the pager carries an announcement and
 * custom actions derived from its target page.
 */
package rbak.dtv.foundation.android.views.mobile

import android.content.Context
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.common.CommonCarouselIndicator
import rbak.dtv.foundation.android.common.CommonCarouselIndicatorRowView
import rbak.dtv.foundation.android.common.CommonMobileCarouselCard
import rbak.dtv.foundation.android.extensions.HeaderContainerHeightInDp
import rbak.dtv.foundation.android.extensions.buttons
import rbak.dtv.foundation.android.extensions.carouselAccessibilityDescription
import rbak.dtv.foundation.android.extensions.description
import rbak.dtv.foundation.android.extensions.headerBadgesInfo
import rbak.dtv.foundation.android.extensions.onClick
import rbak.dtv.foundation.android.extensions.toBadgeAnnotations
import rbak.dtv.foundation.android.models.enums.ContainerType
import rbak.dtv.foundation.android.screens.epg.common.isTouchExplorationEnabled
import rbak.dtv.foundation.android.views.shared.CarouselDialogHold
import rbak.dtv.foundation.android.views.shared.UserActionsMenuState
import rbak.dtv.foundation.android.views.shared.rememberTalentActionsMenuState
import rbak.theme.android.extensions.Size
import rbak.views.android.common.extensions.mobileCarouselModifier
import rbak.views.android.common.extensions.rememberAccessibilityEnabled
import rbak.views.android.common.extensions.toAccessibleText
import timber.log.Timber
import unnamed.ItemList
import unnamed.DeviceType
import unnamed.LocalDeviceType
import kotlinx.coroutines.Dispatchers
import unnamed.ProductModel

/**
 * Both the pause between auto-scroll steps and the duration handed to the indicator, so indicator
 * timing and page changes use the same 18 second period.
 */
private const val AUTOSCROLL_DURATION_MS: Long = 18_000
/**
 * Joins the accessible texts of several badges into one spoken string.
 */
private const val BADGE_SEPARATOR: String = ", "

@Composable
fun MobileCarouselView(
    items: ItemList<ProductModel>,
    pagerState: PagerState,
    onItemClicked: (Int, String) -> Unit,
    onLongPress: (Int, String) -> Unit,
    isInFocus: Boolean,
    onCarouselCardDisplayed: ((Int, ProductModel) -> Unit)? = null,
) {
    // While dragging, the indicator shows settledPage instead of currentPage, so it stays on the
    // resting page until the swipe settles.
    val isDragging by pagerState.interactionSource.collectIsDraggedAsState()
    val isTalkbackEnabled = rememberAccessibilityEnabled()
    val isTouchExplorationEnabled = isTouchExplorationEnabled()
    // Keyed by page index; entries are added and removed by each page's DisposableEffect. Because
    // this is a snapshot state map, reads in modalOpen and the derived accessibility actions
    // update when it changes.
    val talentMenus = remember { mutableStateMapOf<Int, UserActionsMenuState>() }
    // Shared with every CarouselDialogHold; auto-scroll runs only while it reads zero.
    val openMenuCount = remember { mutableIntStateOf(0) }
    val composition = LocalDeviceType.current
    val layoutType = composition.deviceType()
    // True only on MOBILE when the window lacks focus; on other device types it is false, so it
    // never blocks auto-scroll there.
    val isWindowFocused = when (layoutType) {
        DeviceType.MOBILE -> {
            val windowInfo = LocalWindowInfo.current
            !windowInfo.isWindowFocused
        }
        else -> false
    }
    // Any registered menu with a non-null source counts as an open modal.
    val modalOpen = talentMenus.values.any { it.source != null }
    // All four conditions must hold; the same flag also drives the indicator animation, so it
    // pauses together with scrolling.
    val shouldAutoScroll = isInFocus &&
        openMenuCount.intValue == 0 &&
        !modalOpen &&
        !isWindowFocused
    AutoScrollSideEffect(
        carouselState = pagerState,
        doAutoScroll = shouldAutoScroll,
        itemCount = items.size,
    )

    // Carousel-level announcement and custom actions for the page currently targeted by the pager,
    // attached to the pager when touch exploration is enabled.
    val localContext = LocalContext.current
    // Resolved during composition and used as remember keys, so a configuration change that alters
    // them rebuilds the derived announcement.
    val swipeLeftHint = stringResource(R.string.accessibility_carousel_swipe_hint)
    val positionTemplate = stringResource(R.string.accessibility_carousel_item_position)
    // derivedStateOf reads pagerState.targetPage, so the announcement follows the page being
    // scrolled to without re-creating this state; an index with no item, as with an empty list,
    // yields an empty string.
    val carouselAnnouncement by remember(items, swipeLeftHint, positionTemplate, localContext) {
        derivedStateOf {
            val page = pagerState.targetPage
            items.getOrNull(page)?.carouselAnnouncement(
                page = page,
                pageCount = items.size,
                swipeHint = swipeLeftHint,
                positionTemplate = positionTemplate,
                context = localContext,
            ) ?: ""
        }
    }
    val quickActionsLabel = stringResource(R.string.accessibility_more)
    // For the target page, builds the quick-actions entry first, then one entry per labelled
    // button. Example: a registered menu plus buttons "Play" and one without a label gives two
    // actions, the menu action followed by "Play".
    val accessibilityActions by remember(items, onLongPress, onItemClicked, quickActionsLabel) {
        derivedStateOf<List<CustomAccessibilityAction>> {
            val page = pagerState.targetPage
            // No item at the target page means no custom actions.
            val item = items.getOrNull(page) ?: return@derivedStateOf emptyList()
            val buttons = item.buttons(ContainerType.CAROUSEL) ?: emptyList()
            // The menu action exists only when that page's menu state is registered and exposes
            // onLongPress.
            val quickActionsAction = talentMenus[page]
                ?.onLongPress
                ?.let { showMenu ->
                    CustomAccessibilityAction(quickActionsLabel) {
                        showMenu()
                        true
                    }
                }
            val buttonActions = buttons.mapNotNull { button ->
                button.label?.let { label ->
                    CustomAccessibilityAction(label) {
                        // A button without an id reports the action as not handled by returning
                        // false.
                        if (button.id != null) {
                            button.onClick(
                                { onLongPress(page, it) },
                                { onItemClicked(page, it) },
                            )
                            true
                        } else {
                            false
                        }
                    }
                }
            }
            listOfNotNull(quickActionsAction) + buttonActions
        }
    }

    // The fixed height keeps the header's space reserved even when nothing is drawn inside because
    // the app is not resumed.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(HeaderContainerHeightInDp()),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only render pager and indicator while the lifecycle is RESUMED
        val lifecycleOwner = LocalLifecycleOwner.current
        val lifecycleState by lifecycleOwner.lifecycle.currentStateAsState()
        val isAppResumed = lifecycleState == Lifecycle.State.RESUMED

        // Leaving RESUMED removes the pager from composition, so each page's effects are disposed
        // and their talentMenus entries cleared. AutoScrollSideEffect sits outside this branch and
        // stays composed.
        if (isAppResumed) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // Main carousel pager
                HorizontalPager(
                    modifier = Modifier
                        .weight(1f)
                        // With touch exploration enabled the pager carries the carousel announcement and actions
                        .then(
                            if (isTouchExplorationEnabled) {
                                // The pager receives the announcement and action list for the
                                // target page.
                                Modifier.mobileCarouselModifier(
                                    carouselAnnouncement,
                                    accessibilityActions,
                                )
                            } else {
                                // Without touch exploration, the pager is only made focusable.
                                Modifier.focusable()
                            },
                        ),
                    state = pagerState,
                    beyondViewportPageCount = 0,
                    userScrollEnabled = true,
                ) { page ->
                    val model = items[page]
                    // Only the page the pager has settled on is active. During a swipe from page 2
                    // to page 3, settledPage is 2 and currentPage is 3, so no card is active.
                    val isActiveCard = pagerState.settledPage == pagerState.currentPage && pagerState.currentPage == page

                    // Keyed on isActiveCard, so the display callback fires each time a card
                    // becomes active again, not only the first time.
                    LaunchedEffect(isActiveCard) {
                        if (isActiveCard) {
                            Timber.d("Card active: ${model.title}, id: ${model.id}")
                            onCarouselCardDisplayed?.invoke(page, model)
                        }
                    }

                    // Each page keeps its own menu state, which is registered in the shared map
                    // below.
                    val menuState = model.rememberTalentActionsMenuState()

                    // A new page or menu state disposes the old registration before registering
                    // the new one.
                    DisposableEffect(page, menuState) {
                        talentMenus[page] = menuState

                        onDispose {
                            talentMenus.remove(page)
                        }
                    }

                    CarouselDialogHold(openMenuCount) {
                        CommonMobileCarouselCard(
                            modelType = model,
                            onClick = { onItemClicked(page, it) },
                            onClickMore = { onLongPress(page, it) },
                            standalone = isActiveCard,
                            userActionsMenuState = menuState,
                        )
                    }
                }

                // Carousel indicator, hidden from accessibility services while TalkBack is enabled
                CommonCarouselIndicatorRowView(
                    Modifier
                        .padding(bottom = Size.forDevice(mobile = 12, tablet = 4).dp)
                        .then(if (isTalkbackEnabled) {
                            // clearAndSetSemantics also drops the semantics of the indicator's
                            // children, so the whole row is hidden from TalkBack.
                            Modifier.clearAndSetSemantics { hideFromAccessibility() }
                        } else {
                            Modifier
                        }),
                    pagerState.pageCount,
                    if (isDragging) pagerState.settledPage else pagerState.currentPage,
                    Size.forDevice(mobile = 8, tablet = 8).dp,
                    AUTOSCROLL_DURATION_MS,
                ) { isSelected ->
                    CommonCarouselIndicator(isSelected, AUTOSCROLL_DURATION_MS, shouldAutoScroll)
                }
            }
        }
    }
}

/**
 * Side effect that handles autoscrolling for the carousel pager.
 *
 * Every [AUTOSCROLL_DURATION_MS] the pager moves one page further in the direction of the
 * last settled move, turning around at either end. It is paused while the pager is dragged
 * and does nothing while a screen reader is enabled.
 *
 * @param carouselState The PagerState managing carousel scroll position
 * @param doAutoScroll Whether autoscrolling should be enabled (based on focus, no open menus, etc.)
 * @param itemCount Total number of items in the carousel
 */
@Composable
private fun AutoScrollSideEffect(
    carouselState: PagerState,
    doAutoScroll: Boolean,
    itemCount: Int,
) {
    // Guard: nothing to scroll through with a single item
    if (itemCount <= 1) return

    // Autoscroll stays off while a screen reader (TalkBack) is enabled
    val isAccessibilityEnabled = rememberAccessibilityEnabled()

    // The live drag state; reading it here decides whether the scrolling effect below is composed.
    val isDragged by carouselState.interactionSource.collectIsDraggedAsState()

    // Autoscroll always uses the current item count without restarting the effect
    val updatedItemCount by rememberUpdatedState(itemCount)

    // Both start at page 0 and forward, so the first automatic step moves forward.
    var previousSettledItem by remember { mutableIntStateOf(0) }
    var isMovingBackward by remember { mutableStateOf(false) }

    // Update direction tracking when settledPage changes
    LaunchedEffect(carouselState.settledPage) {
        // Direction changes only when the settled page actually moves. For example, 3 to 2 sets
        // backward, 2 to 4 sets forward, and an equal value leaves the direction unchanged.
        if (carouselState.settledPage > previousSettledItem) {
            // Moving forward
            isMovingBackward = false
        } else if (carouselState.settledPage < previousSettledItem) {
            // Moving backward
            isMovingBackward = true
        }
        // Update for next iteration
        previousSettledItem = carouselState.settledPage
    }

    // Lets the running loop see drag changes that happen between steps without restarting.
    val updatedIsDragged = rememberUpdatedState(isDragged)

    // The autoscroll effect leaves composition while the pager is dragged and restarts afterwards
    if (!isDragged) {
        // Any change to either key cancels the loop and restarts it with a full wait. The loop
        // also restarts with a full wait after each drag ends, because the effect re-enters
        // composition.
        LaunchedEffect(doAutoScroll, isAccessibilityEnabled) {
            if (!doAutoScroll || isAccessibilityEnabled) return@LaunchedEffect

            // Waits one full period before the first step, so a newly shown card is not skipped
            // immediately.
            delay(AUTOSCROLL_DURATION_MS)

            // Run auto-scroll as long as the effect isn't cancelled
            while (true) {
                // Read the latest drag state at the moment we actually try to scroll
                if (!updatedIsDragged.value) {
                    // Switches to the Main dispatcher before calling animateScrollToPage on the
                    // pager state.
                    withContext(Dispatchers.Main) {
                        // Keep moving in the last direction, turning around at either end
                        val targetPage = if (isMovingBackward) {
                            // At page 0 while moving backward, the target becomes page 1. Once the
                            // pager settles there, the settled-page effect switches the direction
                            // back to forward.
                            if (carouselState.settledPage - 1 < 0) carouselState.settledPage + 1 else carouselState.settledPage - 1
                        } else {
                            // With 5 items at page 4, 4 + 1 > 4, so the target is page 3, and
                            // settling there switches to backward. Pages therefore run
                            // 0,1,2,3,4,3,2,1,0,1 and so on.
                            if (carouselState.settledPage + 1 > (updatedItemCount - 1)) carouselState.settledPage - 1 else carouselState.settledPage + 1
                        }

                        carouselState.animateScrollToPage(targetPage)
                    }
                }

                // The next step waits a full period after the previous call returns, whether or
                // not a scroll took place.
                delay(AUTOSCROLL_DURATION_MS)
            }
        }
    }
}

/**
 * Collects the text pieces for one item's spoken carousel description and passes them, with its
 * position, to carouselAccessibilityDescription.
 */
private fun ProductModel.carouselAnnouncement(
    page: Int,
    pageCount: Int,
    swipeHint: String,
    positionTemplate: String,
    context: Context,
): String {
    // Badges with no accessible text are dropped before joining, so there are no empty segments
    // between separators.
    val badges = this.badges
        .toBadgeAnnotations()
        .mapNotNull { it.toAccessibleText(context) }
        .joinToString(BADGE_SEPARATOR)
    // Despite its name, this holds the formattedDateRange of the item's carousel description.
    val shortDescription = this.description(ContainerType.CAROUSEL).formattedDateRange
    val upcomingAndRecording = this.headerBadgesInfo
    // A non-blank shortDescription is preferred; a blank one such as " " falls back to
    // longDescription, and then to an empty string.
    val description = this.shortDescription?.takeIf { it.isNotBlank() } ?: this.longDescription ?: ""

    return carouselAccessibilityDescription(
        this,
        page,
        pageCount,
        badges,
        shortDescription,
        upcomingAndRecording,
        description,
        swipeHint,
        positionTemplate,
    )
}
