/*
 * Renders the onboarding upsell as a scrolling body with an optional title, a plan toggle and the
 * selected plan's card, plus a separate block of call-to-action buttons. OnboardingUpsellView and
 * OnboardingUpsellCtas each obtain OnboardingUpsellViewModel through hiltViewModel and collect
 * plans and selectedPlanIndex, so when both resolve to the same instance, a toggle tap in the body
 * changes which plan the subscribe button buys. A selection goes up through vm::selectPlan and
 * comes back down as collected state rather than being held locally. The body also reports to a
 * nested-scroll connection whether each drag began with the content at the top.
 */
package rbak.dtv.foundation.android.screens.onboarding.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.collections.immutable.ImmutableList
import rbak.dtv.foundation.android.models.shared.OnboardingPlan
import rbak.dtv.foundation.android.models.shared.OnboardingUpsell
import rbak.dtv.foundation.android.screens.onboarding.OnboardingUpsellViewModel
import rbak.store.android.inapppurchase.ui.components.PlanBenefitList
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.LocalActivity
import unnamed.LocalDeviceType
import unnamed.isCompact

/**
 * Split token for emphasised; text between an opening and closing pair of these is drawn in the
 * primary colour.
 */
private const val EMPHASIS_MARKER = "**"

/**
 * Public entry for the scrolling part; it only selects plans and never starts a purchase, which is
 * left to OnboardingUpsellCtas.
 */
@Composable
fun OnboardingUpsellView(
    upsell: OnboardingUpsell,
    modifier: Modifier = Modifier,
) {
    val vm = hiltViewModel<OnboardingUpsellViewModel>()
    val plans by vm.plans.collectAsStateWithLifecycle()
    val selectedIndex by vm.selectedPlanIndex.collectAsStateWithLifecycle()
    // Hoisted here rather than inside UpsellBody because the fade overlay below needs
    // canScrollForward from the same state the body scrolls with.
    val scrollState = rememberScrollState()
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        UpsellBody(
            upsell = upsell,
            plans = plans,
            selectedIndex = selectedIndex,
            onSelect = vm::selectPlan,
            scrollState = scrollState,
        )
        // The fade is drawn only while content remains below the viewport, so at the end of the
        // scroll the last lines are not tinted. Its height comes from ctaFadeBandHeight(), the
        // same value the body uses as bottom padding, which lets the final content scroll clear of
        // the band.
        if (scrollState.canScrollForward) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(ctaFadeBandHeight())
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                Theme.colors.dark3,
                            ),
                        ),
                    ),
            )
        }
    }
}

/**
 * Stateless layout: plans, selection and scroll state all come from the caller, and taps are
 * reported through onSelect only.
 */
@Composable
private fun UpsellBody(
    upsell: OnboardingUpsell,
    plans: ImmutableList<OnboardingPlan>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    scrollState: ScrollState,
) {
    // remember keeps one connection across recompositions, so the flag written by the pointer
    // handler sits on the same object that nestedScroll is given.
    val handoff = remember { SheetHandoffConnection() }
    val colors = Theme.colors
    val typography = Theme.typography
    // nestedScroll is placed outside verticalScroll so the connection acts as a parent of the
    // scroll and receives the deltas it dispatches; padding comes after verticalScroll, so the
    // padding scrolls with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            // On the Initial pass, record whether each gesture starts with the body
            // scrolled to the top, before the scroll itself handles the drag.
            .pointerInput(scrollState) {
                awaitEachGesture {
                    // requireUnconsumed = false on the Initial pass lets this see the down event
                    // even if a child handles it, and because nothing is consumed here the scroll
                    // still gets the drag.
                    awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
                    // scrollState.value is the offset in pixels, so 0 means the body is at the
                    // top; the flag is rewritten at the start of every gesture.
                    handoff.dragStartedAtTop = scrollState.value == 0
                }
            }
            .nestedScroll(handoff)
            .verticalScroll(scrollState)
            .padding(
                start = Size.forDevice(mobile = 24, tablet = 40).dp,
                top = Size.forDevice(mobile = 112, tablet = 112).dp,
                end = Size.forDevice(mobile = 24, tablet = 40).dp,
                bottom = ctaFadeBandHeight(),
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // When the title is null, its 32dp spacer is skipped as well, so the plans start directly
        // under the top padding.
        upsell.title?.let {
            CommonTextView(
                text = it,
                modifier = Modifier.padding(horizontal = Size.forDevice(mobile = 24, tablet = 24).dp),
                style = typography.h4,
                color = colors.textPrimary,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(Size.forDevice(mobile = 32, tablet = 32).dp))
        }
        // Width is capped at 480dp, so on wide screens the toggle and card stay narrow and are
        // centred by the outer column.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(max = Size.forDevice(mobile = 480, tablet = 480).dp),
            verticalArrangement = Arrangement.spacedBy(Size.forDevice(mobile = 16, tablet = 16).dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // A toggle only makes sense with two or more plans; with one plan only its card shows,
            // and with none this column stays empty.
            if (plans.size > 1) {
                PlanSelector(plans = plans, selectedIndex = selectedIndex, onSelect = onSelect)
            }
            // getOrNull turns an out-of-range index into no card instead of an exception; for
            // example, selectedIndex 2 with two plans, or -1, shows nothing.
            plans.getOrNull(selectedIndex)?.let { plan ->
                PlanCard(plan = plan)
            }
        }
    }
}

/**
 * Segmented control in which each plan is a Tab-role item in one selectable group, so
 * accessibility services announce the options as a set.
 */
@Composable
private fun PlanSelector(
    plans: ImmutableList<OnboardingPlan>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
) {
    val haptics = LocalHapticFeedback.current
    // IntrinsicSize.Min together with fillMaxSize on each tab makes every tab as tall as the
    // tallest label, so a two-line label does not leave its neighbours with shorter highlights.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .heightIn(min = Size.forDevice(mobile = 36, tablet = 36).dp)
            .clip(RoundedCornerShape(Size.forDevice(mobile = 100, tablet = 100).dp))
            .background(Theme.colors.light5)
            .padding(
                horizontal = Size.forDevice(mobile = 8, tablet = 8).dp,
                vertical = Size.forDevice(mobile = 4, tablet = 4).dp,
            )
            .selectableGroup(),
        horizontalArrangement = Arrangement.spacedBy(Size.forDevice(mobile = 4, tablet = 4).dp),
        verticalAlignment = Alignment.Top,
    ) {
        plans.forEachIndexed { index, plan ->
            val isSelected = index == selectedIndex
            // weight(1f) splits the width evenly; with three plans, each tab gets a third of what
            // remains after the two 4dp gaps.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize()
                    .clip(RoundedCornerShape(Size.forDevice(mobile = 20, tablet = 20).dp))
                    .background(
                        if (isSelected) {
                            Theme.colors.accentFocus
                        } else {
                            Color.Transparent
                        },
                    )
                    .selectable(
                        selected = isSelected,
                        role = Role.Tab,
                        onClick = {
                            if (!isSelected) {
                                // Haptics fire only when a different tab is chosen; tapping the
                                // selected tab still calls onSelect, but without feedback.
                                haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                            }
                            onSelect(index)
                        },
                    )
                    .padding(horizontal = Size.forDevice(mobile = 8, tablet = 8).dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Labels wrap to at most two lines, and the shared height above keeps the pills
                // aligned.
                CommonTextView(
                    text = plan.toggleLabel,
                    style = Theme.typography.label,
                    color = if (isSelected) {
                        Theme.colors.textPrimary
                    } else {
                        Theme.colors.textSecondary
                    },
                    maxLines = 2,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Card for a single plan, showing its name, price with unit, and the benefits list under its
 * lead-in.
 */
@Composable
private fun PlanCard(plan: OnboardingPlan) {
    val colors = Theme.colors
    val typography = Theme.typography
    // mergeDescendants makes screen readers treat the whole card as a single node instead of
    // stepping through each text.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Size.forDevice(mobile = 8, tablet = 8).dp))
            .background(colors.light5)
            .padding(
                horizontal = Size.forDevice(mobile = 16, tablet = 24).dp,
                vertical = Size.forDevice(mobile = 24, tablet = 24).dp,
            )
            .semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.spacedBy(Size.forDevice(mobile = 24, tablet = 24).dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(Size.forDevice(mobile = 4, tablet = 4).dp),
            horizontalAlignment = Alignment.Start,
        ) {
            CommonTextView(
                text = plan.name,
                style = typography.title,
                color = colors.textPrimary,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(Size.forDevice(mobile = 8, tablet = 8).dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The h6 style is resized to 20sp with a 26sp line height so the price stands out
                // next to the smaller unit label.
                CommonTextView(
                    text = plan.price,
                    style = typography.h6.copy(fontSize = 20.sp, lineHeight = 26.sp),
                    color = colors.accentFocus,
                )
                CommonTextView(
                    text = plan.priceUnit,
                    style = typography.label,
                    color = colors.textSecondary,
                )
            }
        }
        PlanBenefitList(
            title = plan.leadIn,
            benefits = plan.benefits,
            style = typography.body2.copy(fontSize = 14.sp, lineHeight = 20.sp),
            color = colors.textSecondary,
        )
    }
}

/**
 * Button block placed apart from the scrolling body; it reads the same view-model state to know
 * which plan to buy and whether the user is signed in.
 */
@Composable
fun OnboardingUpsellCtas(
    upsell: OnboardingUpsell,
    onContinue: () -> Unit,
) {
    val vm = hiltViewModel<OnboardingUpsellViewModel>()
    val plans by vm.plans.collectAsStateWithLifecycle()
    val selectedIndex by vm.selectedPlanIndex.collectAsStateWithLifecycle()
    val activity = LocalActivity.current
    val isLoggedIn by vm.isLoggedIn.collectAsStateWithLifecycle()
    val purchaseState by vm.purchaseState.collectAsStateWithLifecycle()
    // Null when plans is empty or the index is out of range, which keeps the subscribe button
    // disabled.
    val selectedPlan = plans.getOrNull(selectedIndex)
    val isCompactScreen = LocalDeviceType.current.isCompact()
    val colors = Theme.colors
    val typography = Theme.typography
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Size.forDevice(mobile = 8, tablet = 8).dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The subscribe button appears only when a label is given. It is clickable only while a
        // plan is selected and purchaseState.isVisible() is false, and its width modifier is taken
        // from a boolean that is true on non-compact screens. Inside onClick, the plan and
        // activity are checked again, and a missing activity makes the tap do nothing, not even
        // tracking.
        upsell.subscribeLabel?.let { label ->
            Row(
                modifier = (!isCompactScreen).ctaWidthModifier()
                    .height(Size.forDevice(mobile = 44, tablet = 44).dp)
                    .clip(RoundedCornerShape(Size.forDevice(mobile = 200, tablet = 200).dp))
                    .background(colors.accentFocus)
                    .clickable(
                        enabled = selectedPlan != null && !purchaseState.isVisible(),
                        role = Role.Button,
                        onClick = {
                            val plan = selectedPlan ?: return@clickable
                            val currentActivity = activity ?: return@clickable
                            vm.trackSubscribeClick(plan.name)
                            if (isLoggedIn) {
                                // Signed-in users go straight to the purchase with the current
                                // activity and the selected plan.
                                vm.startPurchase(currentActivity, plan)
                            } else {
                                // Signed-out users get the view-model call first and onContinue
                                // second, so the request is made before the flow moves on.
                                vm.awaitSignInThenPurchase()
                                onContinue()
                            }
                        },
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                CommonTextView(
                    text = label,
                    style = typography.button,
                    color = colors.textPrimary,
                )
            }
        }
        // The sign-in link shows only when a label exists and the user is signed out, and it
        // disappears once isLoggedIn turns true.
        upsell.signInLabel?.takeIf { !isLoggedIn }?.let { label ->
            Row(
                modifier = Modifier
                    .height(Size.forDevice(mobile = 44, tablet = 44).dp)
                    .clickable {
                        // Unlike the subscribe button, this path calls onContinue without
                        // awaitSignInThenPurchase.
                        vm.trackSignInClick()
                        onContinue()
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // No colour is passed here because the spans from emphasised set it for each
                // segment.
                CommonTextView(
                    text = label.emphasised(),
                    style = typography.button,
                )
            }
        }
    }
}

// Segments between EMPHASIS_MARKER pairs get the primary text colour, the rest the secondary one.
@Composable
private fun String.emphasised(): AnnotatedString {
    // Here "dark" means the secondary text colour and "light" means the primary one.
    val dark = SpanStyle(color = Theme.colors.textSecondary)
    val light = SpanStyle(color = Theme.colors.textPrimary)
    return buildAnnotatedString {
        // Even indices fall outside markers and odd indices fall inside. For example, "Have an
        // account? **Sign in**" splits into "Have an account? ", "Sign in" and "", coloured
        // secondary, primary and (empty) secondary. A string with no marker stays one secondary
        // segment, and an unmatched marker makes everything after it primary.
        split(EMPHASIS_MARKER).forEachIndexed { index, segment ->
            withStyle(if (index % 2 == 0) dark else light) { append(segment) }
        }
    }
}
