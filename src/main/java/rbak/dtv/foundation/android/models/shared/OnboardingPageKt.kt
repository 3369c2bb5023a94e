@file:JvmName("OnboardingPageKt")

package rbak.dtv.foundation.android.models.shared

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

private const val SUBSCRIPTION_CARD_CONTENT_NAME = "subscription_card"

/**
 * Build the deck the onboarding flow pages through: each slide first, then
 * the subscription upsell as a distinct final card when one is supplied.
 */
fun onboardingPages(
    slides: List<OnboardingSlide>,
    upsell: OnboardingUpsell?,
): ImmutableList<OnboardingPage> = (buildList {
    slides.forEach { add(OnboardingPage.Content(it)) }
    // Appended after all slides so the upsell stays last; a null upsell leaves only slides, and
    // empty slides leave just this card.
    upsell?.let { add(OnboardingPage.Upsell(it)) }
}).toImmutableList()
