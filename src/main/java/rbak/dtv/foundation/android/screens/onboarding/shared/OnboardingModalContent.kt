/*
 * Renders a paged onboarding modal: a horizontal pager of slide or upsell pages, a header row with
 * back and close buttons drawn over it, and a bottom area with the call-to-action and a page
 * indicator. The pager state decides what the header, bottom area and accessibility text show.
 * That state stays in step with the caller's currentPage in both directions: settled pages go out
 * through onPageChanged, and new currentPage values scroll the pager. The back and next buttons
 * animate the pager in the composable's own coroutine scope, and small helpers supply the slide
 * layout, the band reserved under each slide and the CTA width.
 */
package rbak.dtv.foundation.android.screens.onboarding.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.launch
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.common.CommonCarouselIndicatorRowView
import rbak.dtv.foundation.android.extensions.scaledEndpoint
import rbak.dtv.foundation.android.models.shared.OnboardingPage
import rbak.dtv.foundation.android.models.shared.OnboardingSlide
import rbak.dtv.foundation.android.models.shared.OnboardingUpsell
import rbak.dtv.foundation.android.models.shared.onboardingPages
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView
import rbak.views.android.common.views.mobile.MobileCircleImage
import unnamed.LocalDeviceType
import kotlinx.collections.immutable.ImmutableList
import unnamed.isTablet

/**
 * Alpha of the dark colour at the top of the header gradient, which fades to transparent so the
 * header buttons stay readable over slide images.
 */
private const val HEADER_GRADIENT_ALPHA = 0.6f
/**
 * Duration in milliseconds handed to the indicator row for its selection transition.
 */
private const val INDICATOR_TRANSITION_MS = 300L

@Composable
fun OnboardingModalContent(
    pages: ImmutableList<OnboardingPage>,
    currentPage: Int,
    onPageChanged: (Int) -> Unit,
    onUpsellCtaClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // currentPage only sets the initial page on first composition; later changes are applied by
    // the effect below. The page-count lambda reads pages.size, so the count follows the current
    // list.
    val pagerState = rememberPagerState(currentPage) { pages.size }
    val coroutineScope = rememberCoroutineScope()

    // Keyed on settledPage, so pages passed during a swipe are not reported; it also fires once on
    // first composition with the initial page.
    LaunchedEffect(pagerState.settledPage) { onPageChanged(pagerState.settledPage) }

    // The inequality check skips scrolling when currentPage is only the echo of a page the pager
    // already reported; otherwise it jumps there without animation.
    LaunchedEffect(currentPage) {
        if (currentPage != pagerState.currentPage) pagerState.scrollToPage(currentPage)
    }

    val isTablet = LocalDeviceType.current.isTablet()

    // getOrNull yields null when the index is outside the list, for example with an empty list, so
    // no title or CTA is produced.
    val activePage = pages.getOrNull(pagerState.currentPage)
    val screenAccessibilityTitle = when (activePage) {
        is OnboardingPage.Content -> activePage.slide.title
        is OnboardingPage.Upsell -> activePage.upsell.title
        null -> null
    }

    val swipeHint = stringResource(R.string.accessibility_carousel_swipe_hint)
    // The position is 1-based, so the second of three pages formats as 2 and 3.
    val positionText = String.format(
        stringResource(R.string.accessibility_carousel_item_position),
        pagerState.currentPage + 1,
        pages.size,
    )

    Column(
        modifier = modifier
            .fillMaxSize()
            .semantics(mergeDescendants = false) {
                // paneTitle is set only while a page exists at the current index.
                screenAccessibilityTitle?.let { paneTitle = it }
                // With one page there is nothing to swipe, so no position or swipe hint is
                // announced.
                contentDescription = if (pages.size > 1) "$positionText. $swipeHint" else ""
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the pager area whatever height the bottom column leaves over.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            // Traversal order: header buttons, then page content, then the CTA area.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .semantics { traversalIndex = 2f },
            ) { page ->
                when (val pageState = pages[page]) {
                    is OnboardingPage.Content -> OnboardingSlideView(pageState.slide)
                    is OnboardingPage.Upsell -> OnboardingUpsellView(pageState.upsell)
                }
            }

            // Declared after the pager in the same Box, so this row is drawn on top of the page
            // content.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Theme.colors.dark1.copy(alpha = HEADER_GRADIENT_ALPHA),
                                Color.Transparent,
                            ),
                        ),
                    )
                    .padding(Size.forDevice(mobile = 16, tablet = 16).dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The first page has no back button because there is no earlier page.
                if (pagerState.currentPage > 0) {
                    MobileCircleImage(
                        modifier = Modifier.semantics { traversalIndex = 0f },
                        painter = painterResource(R.drawable.ic_back_arrow),
                        size = Size.forDevice(mobile = 24, tablet = 24).dp,
                        contentDescription = stringResource(R.string.accessibility_back_button),
                        borderSize = Size.forDevice(mobile = 48, tablet = 48).dp,
                        onClick = {
                            coroutineScope.launch {
                                // coerceAtLeast keeps the target at 0 even if the page changed
                                // before the coroutine ran.
                                val targetPage = (pagerState.currentPage - 1).coerceAtLeast(0)
                                pagerState.animateScrollToPage(targetPage)
                            }
                        },
                    )
                } else {
                    // Holds the back button's 48 dp slot so that, with SpaceBetween, the close
                    // button stays at the end of the row on the first page.
                    Spacer(modifier = Modifier.size(Size.forDevice(mobile = 48, tablet = 48).dp))
                }

                MobileCircleImage(
                    modifier = Modifier.semantics { traversalIndex = 1f },
                    painter = painterResource(R.drawable.ic_cross_player),
                    size = Size.forDevice(mobile = 24, tablet = 24).dp,
                    contentDescription = stringResource(R.string.accessibility_close),
                    borderSize = Size.forDevice(mobile = 40, tablet = 40).dp,
                    onClick = onCloseClick,
                )
            }
        }

        // Marked as a traversal group with index 3, so screen readers reach it after the back
        // button (0), close button (1) and pager (2).
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    isTraversalGroup = true
                    traversalIndex = 3f
                }
                .background(Theme.colors.dark3)
                .padding(
                    start = Size.forDevice(mobile = 24, tablet = 24).dp,
                    end = Size.forDevice(mobile = 24, tablet = 24).dp,
                    bottom = Size.forDevice(mobile = 40, tablet = 40).dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Reads currentPage rather than settledPage, so the CTA switches as soon as the
            // pager's current page changes during a swipe.
            when (val activePageBottom = pages.getOrNull(pagerState.currentPage)) {
                is OnboardingPage.Content -> {
                    // A content slide without a nextLabel shows no button here.
                    activePageBottom.slide.nextLabel?.let { nextLabel ->
                        CommonButtonView(
                            modifier = Modifier.then(isTablet.ctaWidthModifier()),
                            onClick = {
                                coroutineScope.launch {
                                    // Targets the page after the current one; from page 0 the
                                    // pager animates to page 1.
                                    val target = (pagerState.currentPage + 1)
                                    pagerState.animateScrollToPage(target)
                                }
                            },
                            content = {
                                CommonTextView(
                                    text = nextLabel,
                                    style = Theme.typography.button,
                                    color = Theme.colors.textTertiary,
                                )
                            },
                        )
                    }
                }

                is OnboardingPage.Upsell -> {
                    // Upsell pages hand the click callback to their own CTA composable instead of
                    // advancing the pager.
                    OnboardingUpsellCtas(
                        activePageBottom.upsell,
                        onUpsellCtaClick,
                    )
                }

                // No page at the current index leaves the CTA area empty apart from the spacer.
                null -> Unit
            }

            Spacer(modifier = Modifier.height(Size.forDevice(mobile = 24, tablet = 24).dp))

            // The indicator is hidden for a single page; clearAndSetSemantics removes it from
            // accessibility, since the outer column already announces the position.
            if (pages.size > 1) {
                CommonCarouselIndicatorRowView(
                    modifier = Modifier.clearAndSetSemantics { },
                    totalPages = pages.size,
                    selectedIndex = pagerState.currentPage,
                    spacing = Size.forDevice(mobile = 8, tablet = 8).dp,
                    durationMillis = INDICATOR_TRANSITION_MS,
                    backgroundColor = Theme.colors.light10,
                ) {
                }
            }
        }
    }
}

/**
 * Draws one slide: a cropped full-size image with the title block anchored to the bottom.
 */
@Composable
private fun OnboardingSlideView(slide: OnboardingSlide) {
    // BoxWithConstraints exposes maxWidth for the image request; the bottom padding reserves the
    // fade band so the slide stops short of the CTA area.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = ctaFadeBandHeight()),
    ) {
        CommonImageView(
            modifier = Modifier.fillMaxSize(),
            model = slide.portrait?.scaledEndpoint(LocalContext.current, maxWidth.value.toInt())?.toString(),
            scale = ContentScale.Crop,
        )

        // The gradient ends in dark3, the bottom column's background, so the slide blends into the
        // CTA area; the 64 dp top padding gives the gradient room above the title.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Theme.colors.dark3,
                        ),
                    ),
                )
                .padding(
                    start = Size.forDevice(mobile = 24, tablet = 24).dp,
                    end = Size.forDevice(mobile = 24, tablet = 24).dp,
                    top = Size.forDevice(mobile = 64, tablet = 64).dp,
                )
                .align(Alignment.BottomCenter)
                .semantics(mergeDescendants = true) { heading() },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title and subheading form one merged heading node, so they are read together.
            CommonTextView(
                text = slide.title,
                style = Theme.typography.h5,
                textAlign = TextAlign.Center,
                color = Theme.colors.textPrimary,
            )
            // The spacer and subheading appear only when a subheading is present.
            slide.subheading?.let { subheading ->
                Spacer(modifier = Modifier.height(Size.forDevice(mobile = 12, tablet = 12).dp))
                CommonTextView(
                    text = subheading,
                    style = Theme.typography.body2,
                    color = Theme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Height of the band left under each slide, applied as the slide's bottom padding.
 */
@Composable
fun ctaFadeBandHeight(): Dp {
    return Size.forDevice(mobile = 40, tablet = 40).dp
}

/**
 * The receiver is the tablet flag: tablets get a fixed 266 dp width and other devices fill the
 * width.
 */
@Composable
fun Boolean.ctaWidthModifier(): Modifier {
    return if (this) {
        // Only the tablet size is given, and this branch runs only when the receiver is true.
        Modifier.width(Size.forDevice(tablet = 266).dp)
    } else {
        Modifier.fillMaxWidth()
    }
}

/**
 * Sample data with two slides, the second without a subheading, followed by an upsell page. The
 * two unnamed nulls fill OnboardingSlide parameters by position.
 */
val onboardingPreviewPages: ImmutableList<OnboardingPage> = onboardingPages(
    listOf(
        OnboardingSlide(
            id = "preview-slide-1",
            title = "All the rally, live and on demand",
            subheading = "WRC, ERC and a 24/7 channel",
            null,
            null,
            nextLabel = "Continue",
        ),
        OnboardingSlide(
            id = "preview-slide-2",
            title = "Onboard with your favourite drivers",
            subheading = null,
            null,
            null,
            nextLabel = "Continue",
        ),
    ),
    upsell = OnboardingUpsell(
        title = "Choose your plan",
        subscribeLabel = "Subscribe",
        signInLabel = "Sign in",
    ),
)
