/*
 * Shows the onboarding pages full screen on TV, one at a time, choosing between a content slide
 * and a plan upsell by page type. The public view clamps the selected index and reports the shown
 * page through onCardVisible. Once the page's controls have been laid out, it moves focus to them
 * through one shared FocusRequester that each page attaches to a single control. The upsell card
 * reads plans, the selected plan and sign-in state from its own Hilt view model and routes D-pad
 * keys through a remembered handler. A dot indicator appears when there is more than one page.
 */
package rbak.dtv.foundation.android.screens.onboarding.tv

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.first
import rbak.dtv.foundation.android.common.CommonCarouselIndicatorRowView
import rbak.dtv.foundation.android.extensions.scaledEndpoint
import rbak.dtv.foundation.android.models.shared.OnboardingPage
import rbak.dtv.foundation.android.models.shared.OnboardingPlan
import rbak.dtv.foundation.android.models.shared.OnboardingSlide
import rbak.dtv.foundation.android.models.shared.OnboardingUpsell
import rbak.dtv.foundation.android.screens.onboarding.OnboardingUpsellViewModel
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView
import unnamed.CollectiveState
import unnamed.LocalActivity

/**
 * Duration in milliseconds that the page indicator uses to animate between dots.
 */
private const val INDICATOR_TRANSITION_MS = 300L

/**
 * The onboarding modal on TV: one page at a time over the whole screen. A slide shows its
 * landscape image, title and subheading with its next button; the closing upsell page shows the
 * plans (D-pad left/right picks one, centre subscribes, or signs in first when signed out). The
 * skip button and back close the modal.
 */
@Composable
fun TvOnboardingModalView(
    pages: ImmutableList<OnboardingPage>,
    selectedIndex: Int,
    onCardVisible: (Int) -> Unit,
    purchaseState: CollectiveState,
    isPurchaseEnabled: Boolean,
    onContinue: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Clamps into the valid range: with 3 pages an index of 5 becomes 2 and -1 becomes 0. With no
    // pages the upper bound is coerced to 0, getOrNull returns null and nothing is drawn, not even
    // the back handler.
    val index = selectedIndex.coerceIn(0, (pages.size - 1).coerceAtLeast(0))
    val page = pages.getOrNull(index) ?: return
    // One requester for the whole modal; whichever page is showing attaches it to exactly one
    // control, and the effect below requests focus on it.
    val focusRequester = remember { FocusRequester() }
    // Set by the page's onPlaced callback after layout. It is remembered without a key, so once a
    // page has been placed it stays true for later pages too.
    var isPlaced by remember { mutableStateOf(false) }

    BackHandler(onBack = onDismiss)

    // Reports the card shown, and moves the focus to its first control once it is laid out.
    LaunchedEffect(index) {
        // The effect is keyed on index, so each page change reports the new index and restarts the
        // wait, cancelling the previous one.
        onCardVisible(index)
        // Suspends until a snapshot of isPlaced passes the predicate, so focus is not requested
        // before that point.
        snapshotFlow { isPlaced }.first(TvOnboardingPlacedPredicate())
        // requestFocus throws an IllegalStateException when the requester isn't attached to a
        // node; runCatching drops that failure instead of failing the effect.
        runCatching { focusRequester.requestFocus() }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Theme.colors.dark1),
    ) {
        // Next on a slide reports index + 1 through onCardVisible, and on the last page it
        // dismisses instead: with 4 pages, Next on index 3 calls onDismiss.
        when (page) {
            is OnboardingPage.Content -> TvOnboardingSlide(
                slide = page.slide,
                focusRequester = focusRequester,
                onPlaced = { isPlaced = true },
                onNext = { if (index < pages.lastIndex) onCardVisible(index + 1) else onDismiss() },
                onSkip = onDismiss,
            )
            is OnboardingPage.Upsell -> TvOnboardingUpsellCard(
                upsell = page.upsell,
                purchaseState = purchaseState,
                isPurchaseEnabled = isPurchaseEnabled,
                focusRequester = focusRequester,
                onPlaced = { isPlaced = true },
                onSignIn = onContinue,
                onSkip = onDismiss,
            )
        }

        // A single page gets no indicator.
        if (pages.size > 1) {
            CommonCarouselIndicatorRowView(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = Size.forDevice(tv = 32).dp),
                totalPages = pages.size,
                selectedIndex = index,
                spacing = Size.forDevice(tv = 8).dp,
                durationMillis = INDICATOR_TRANSITION_MS,
                content = `ComposableSingletons$TvOnboardingModalViewKt`.indicatorDot,
            )
        }
    }
}

/**
 * A full-screen slide: a cropped background image, a text column anchored to the bottom, and a
 * button row whose layout signals onPlaced.
 */
@Composable
private fun TvOnboardingSlide(
    slide: OnboardingSlide,
    focusRequester: FocusRequester,
    onPlaced: () -> Unit,
    onNext: () -> Unit,
    onSkip: () -> Unit,
) {
    val context = LocalContext.current
    val screenWidth = LocalConfiguration.current.screenWidthDp
    Box(modifier = Modifier.fillMaxSize()) {
        // The landscape image is requested at a size scaled to the screen width in dp; with no
        // landscape image the model is null.
        CommonImageView(
            modifier = Modifier.fillMaxSize(),
            model = slide.landscape?.scaledEndpoint(context, screenWidth)?.toString(),
            scale = ContentScale.Crop,
        )
        // The horizontal gradient runs from the dark background colour to transparent, darkening
        // the left side where the text sits over the image.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.horizontalGradient(listOf(Theme.colors.dark1, Color.Transparent)))
                .padding(horizontal = Size.forDevice(tv = 64).dp, vertical = Size.forDevice(tv = 72).dp),
            verticalArrangement = Arrangement.Bottom,
        ) {
            CommonTextView(
                modifier = Modifier.width(Size.forDevice(tv = 480).dp),
                text = slide.title,
                style = Theme.typography.h5,
                color = Theme.colors.textPrimary,
            )
            slide.subheading?.let {
                CommonTextView(
                    modifier = Modifier
                        .width(Size.forDevice(tv = 480).dp)
                        .padding(top = Size.forDevice(tv = 12).dp),
                    text = it,
                    style = Theme.typography.body2,
                    color = Theme.colors.textSecondary,
                )
            }
            // onGloballyPositioned fires after each layout of the button row, and that is what
            // sets isPlaced in the parent.
            Row(
                modifier = Modifier
                    .padding(top = Size.forDevice(tv = 32).dp)
                    .onGloballyPositioned { onPlaced() },
                horizontalArrangement = Arrangement.spacedBy(Size.forDevice(tv = 16).dp),
            ) {
                // The Next button appears only when the slide has a label, and then it takes the
                // focus requester.
                slide.nextLabel?.let { label ->
                    CommonButtonView(modifier = Modifier.focusRequester(focusRequester), onClick = onNext) {
                        CommonTextView(text = label, style = Theme.typography.button)
                    }
                }
                // The Skip button takes the requester only when there is no Next button, so
                // exactly one button in the row is attached and focus always has a target.
                CommonButtonView(
                    modifier = if (slide.nextLabel == null) Modifier.focusRequester(focusRequester) else Modifier,
                    onClick = onSkip,
                    content = `ComposableSingletons$TvOnboardingModalViewKt`.skipLabel,
                )
            }
        }
    }
}

@Composable
private fun TvOnboardingUpsellCard(
    upsell: OnboardingUpsell,
    purchaseState: CollectiveState,
    isPurchaseEnabled: Boolean,
    focusRequester: FocusRequester,
    onPlaced: () -> Unit,
    onSignIn: () -> Unit,
    onSkip: () -> Unit,
) {
    // Hilt scopes the view model to the nearest view model store owner; plans, selected index and
    // login state are collected as lifecycle-aware state.
    val viewModel = hiltViewModel<OnboardingUpsellViewModel>()
    val activity = LocalActivity.current
    val plans = viewModel.plans.collectAsStateWithLifecycle()
    val selected = viewModel.selectedPlanIndex.collectAsStateWithLifecycle()
    val isLoggedIn = viewModel.isLoggedIn.collectAsStateWithLifecycle()
    // Wraps the latest purchaseState so the remembered key handler reads the current value without
    // being rebuilt when it changes.
    val purchase = rememberUpdatedState(purchaseState)
    // Rebuilt only when the view model, onSignIn or the activity change. It receives State holders
    // rather than values, so it sees the current selection, plans, purchase state and login state.
    // The plan row below takes the requester and is made focusable. The handler is attached only
    // when purchasing is enabled; otherwise the row still takes focus but ignores keys.
    val onKey = remember(viewModel, onSignIn, activity) {
        TvOnboardingUpsellCardKeyHandler(viewModel, onSignIn, activity, selected, plans, purchase, isLoggedIn)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Size.forDevice(tv = 64).dp, vertical = Size.forDevice(tv = 72).dp),
        verticalArrangement = Arrangement.Center,
    ) {
        upsell.title?.let {
            CommonTextView(text = it, style = Theme.typography.h5, color = Theme.colors.textPrimary)
        }
        // The plans take the keys: left/right pick a plan, centre buys it (or signs in first).
        Row(
            modifier = Modifier
                .padding(vertical = Size.forDevice(tv = 32).dp)
                .onGloballyPositioned { onPlaced() }
                .focusRequester(focusRequester)
                .then(if (isPurchaseEnabled) Modifier.onKeyEvent(onKey) else Modifier)
                .focusable(),
            horizontalArrangement = Arrangement.spacedBy(Size.forDevice(tv = 16).dp),
        ) {
            // A plan is drawn selected when its position equals the view model's selected index;
            // an index outside the list selects none.
            plans.value.forEachIndexed { index, plan ->
                TvOnboardingPlanCard(plan = plan, isSelected = index == selected.value)
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(Size.forDevice(tv = 16).dp)) {
            // The sign-in button is shown only to signed-out users, and it records the click in
            // the view model before calling onSignIn.
            if (!isLoggedIn.value) {
                CommonButtonView(
                    onClick = {
                        viewModel.trackSignInClick()
                        onSignIn()
                    },
                    content = `ComposableSingletons$TvOnboardingModalViewKt`.signInLabel,
                )
            }
            CommonButtonView(
                onClick = onSkip,
                content = `ComposableSingletons$TvOnboardingModalViewKt`.skipLabel,
            )
        }
    }
}

/**
 * The border is always 2 device-scaled units wide and transparent when not selected, so moving the
 * selection changes the colour but not the card's size.
 */
@Composable
private fun TvOnboardingPlanCard(plan: OnboardingPlan, isSelected: Boolean) {
    val shape = RoundedCornerShape(Size.forDevice(tv = 12).dp)
    Column(
        modifier = Modifier
            .width(Size.forDevice(tv = 260).dp)
            .background(Theme.colors.dark3, shape)
            .border(
                width = Size.forDevice(tv = 2).dp,
                color = if (isSelected) Theme.colors.accentFocus else Color.Transparent,
                shape = shape,
            )
            .padding(Size.forDevice(tv = 16).dp),
        verticalArrangement = Arrangement.spacedBy(Size.forDevice(tv = 8).dp),
    ) {
        CommonTextView(text = plan.toggleLabel, style = Theme.typography.button, color = Theme.colors.textPrimary)
        CommonTextView(text = plan.price, style = Theme.typography.h5, color = Theme.colors.accentFocus)
        CommonTextView(text = plan.priceUnit, style = Theme.typography.label, color = Theme.colors.textSecondary)
        // Each benefit is its own full-width line, in list order.
        plan.benefits.forEach { benefit ->
            CommonTextView(
                modifier = Modifier.fillMaxWidth(),
                text = benefit,
                style = Theme.typography.body2,
                color = Theme.colors.textSecondary,
            )
        }
    }
}
