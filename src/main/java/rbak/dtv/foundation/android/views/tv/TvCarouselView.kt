/*
 * Renders a full-screen TV hero carousel of product cards with page indicators and, when the model
 * asks for it, a TV nav logo in the top-right corner. Auto-scroll timing comes from test mode,
 * low-end device state and a shared dialog-hold counter. That timing feeds both the carousel and
 * the indicator progress duration. Card focus changes and the carousel's completion callback both
 * flip a local hold flag, which is then passed back into the carousel and every card. Slide
 * transitions come from a remembered helper that picks direction from a boolean.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.common.CommonCarouselIndicator
import rbak.dtv.foundation.android.common.CommonCarouselIndicatorRowView
import rbak.dtv.foundation.android.core.UITestSettings
import rbak.dtv.foundation.android.interfaces.LocalBrandSwitcher
import rbak.dtv.foundation.android.managers.LocalLowEndDeviceState
import rbak.dtv.foundation.android.views.shared.CarouselDialogHold
import rbak.dtv.foundation.android.cards.tv.TvCarouselCard
import rbak.dtv.foundation.android.extensions.shouldShowTvIcon
import rbak.theme.android.extensions.Size
import unnamed.ProductModel
import unnamed.ItemList
import timber.log.Timber

/**
 * TV hero carousel with page indicators, optional auto-scroll and an optional TV nav logo.
 */
@Suppress("LongParameterList")
@Composable
fun TvCarouselView(
    state: CarouselState,
    model: ProductModel,
    items: ItemList<ProductModel>,
    pageCount: Int = items.size,
    onCardClick: (index: Int, phxIdent: String) -> Unit,
    onCardFocus: (index: Int, phxIdent: String) -> Unit,
    onHQLoaderInvoke: () -> Boolean,
    holdItem: Int,
    onSetHoldItem: (Int) -> Unit,
    onNotificationAction: () -> Unit,
    onCarouselCardDisplayed: ((index: Int, item: ProductModel) -> Unit)? = null,
) {
    // The lifecycle state is observed as Compose state, so a change to or from RESUMED recomposes
    // this function.
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateAsState()
    // Nothing is emitted unless the screen is resumed, so cards, effects and auto-scroll all leave
    // composition while paused and start fresh on resume.
    if (lifecycleState != Lifecycle.State.RESUMED) return

    val carouselBrand = LocalBrandSwitcher.current.selectedBrand
    val tvNavLogoSize = carouselBrand.brand.brandNavIcon.tvSize
    // Duration given to the indicators for their progress animation; 0 means no timed progress,
    // which is the value until the effect below runs.
    var transitionDurationInMillis by remember { mutableLongStateOf(0L) }
    // Set true by the carousel's completion callback and set to the card's focus value on focus
    // change; it is passed on as hqFlag and disables card ripples.
    var isHoldVisible by remember { mutableStateOf(false) }

    val isLowEndDevice = LocalLowEndDeviceState.current

    val isUnderTest = UITestSettings.isUnderTest
    // Auto-scroll is paused while a dialog hold is active.
    val dialogHoldState = remember { mutableIntStateOf(0) }
    // All three conditions must hold, so any active dialog hold (counter not 0) turns auto-scroll
    // off even on a capable device.
    val shouldEnableAutoScroll = !isUnderTest && !isLowEndDevice && dialogHoldState.intValue == 0
    // Keyed on both inputs so the duration is recomputed when either changes; for example,
    // pageCount 1 with auto-scroll enabled still gives 0, since a single page has nothing to
    // scroll to.
    LaunchedEffect(shouldEnableAutoScroll, pageCount) {
        transitionDurationInMillis =
            if (shouldEnableAutoScroll && pageCount > 1) AUTOSCROLL_DURATION_MS else 0L
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // The completion callback resets the hold item to DEFAULT_INDEX_BUTTON before marking the
        // hold visible.
        TvCommonCarouselView(
            totalItems = pageCount,
            carouselItemState = state,
            animationCompleteSetter = shouldEnableAutoScroll,
            setAnimationComplete = {
                onSetHoldItem(DEFAULT_INDEX_BUTTON)
                isHoldVisible = true
            },
            hqFlag = isHoldVisible,
            autoScrollDuration = AUTOSCROLL_DURATION_MS,
            slideLeft = rememberSlideAnimation(forward = false),
            slideRight = rememberSlideAnimation(forward = true),
            selectedIndicator = {
                CommonCarouselIndicatorRowView(
                    modifier =
                        Modifier
                            .align(Alignment.BottomCenter)
                            .padding(Size.forDevice(220, 220, 220).dp),
                    totalPages = pageCount,
                    selectedIndex = state.activeItemIndex,
                    spacing = Size.forDevice(14, 14, 14).dp,
                    durationMillis = transitionDurationInMillis,
                    content = { isActive ->
                        CommonCarouselIndicator(
                            selected = isActive,
                            durationMillis = transitionDurationInMillis,
                            expanded = shouldEnableAutoScroll,
                        )
                    },
                )
            },
            carouselContent = { page ->
                val model = items[page]

                LaunchedEffect(page) {
                    // Keyed on page, so this logs and reports once each time a page's content
                    // enters composition, not on every recomposition.
                    Timber.d("Card active: ${model.title}, id: ${model.id}")
                    onCarouselCardDisplayed?.invoke(page, model)
                }

                CarouselDialogHold(dialogHoldState) {
                    // isNewCarousel is true only while the first page is active and isVisible only
                    // while the last is; for example, with 5 pages and active index 4, every
                    // composed card gets isVisible true. isEditorialImage is true only for the
                    // card whose page equals the active index.
                    TvCarouselCard(
                        productModel = model,
                        onClick = { onCardClick(page, it) },
                        onTrailerClick = { onCardFocus(page, it) },
                        onFocusChanged = { isHoldVisible = it },
                        disabledRippleEffect = isHoldVisible,
                        isNewCarousel = state.activeItemIndex == 0,
                        isVisible = state.activeItemIndex == pageCount - 1,
                        isFocused = onHQLoaderInvoke,
                        cardWidth = holdItem,
                        cardsOffset = onSetHoldItem,
                        onContentCardSelected = onNotificationAction,
                        isEditorialImage = state.activeItemIndex == page,
                    )
                }
            },
        )

        // The logo size comes from the selected brand's nav icon and is scaled per device like the
        // padding.
        if (model.shouldShowTvIcon) {
            Image(
                painter = painterResource(R.drawable.ic_tv_nav_logo),
                contentDescription = stringResource(R.string.tv_nav_icon_logo),
                modifier =
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(
                            top = Size.forDevice(58).dp,
                            end = Size.forDevice(52).dp,
                        ).size(
                            width = Size.forDevice(tvNavLogoSize.widthInDp).dp,
                            height = Size.forDevice(tvNavLogoSize.heightInDp).dp,
                        ),
            )
        }
    }
}

/**
 * Default slide transition length for rememberSlideAnimation.
 */
private const val ANIMATION_DURATION_MS = 300

@Composable
fun rememberSlideAnimation(
    forward: Boolean,
    durationMs: Int = ANIMATION_DURATION_MS,
    easing: Easing = FastOutSlowInEasing,
): ContentTransform {
    // Remembered per duration and easing, so recompositions reuse the same tween instead of
    // building a new spec.
    val animSpec = remember(durationMs, easing) { tween<IntOffset>(durationMs, easing = easing) }
    // For forward, new content enters from the left (offset -width) while old content leaves to
    // the right. For backward, the signs flip, so content enters from the right and exits to the
    // left.
    return remember(animSpec, forward) {
        (slideInHorizontally(animSpec) { if (forward) -it else it } togetherWith
            slideOutHorizontally(animSpec) { if (forward) it else -it })
    }
}

/**
 * Time each page stays up under auto-scroll (18 seconds); it is also used for the indicator
 * progress.
 */
private const val AUTOSCROLL_DURATION_MS = 18000L

/**
 * Hold item index sent to onSetHoldItem when the carousel reports completion.
 */
private const val DEFAULT_INDEX_BUTTON = 0
