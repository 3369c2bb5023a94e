package rbak.dtv.foundation.android.screens.onboarding

import rbak.dtv.foundation.android.models.shared.OnboardingSlide
import rbak.dtv.foundation.android.models.shared.OnboardingUpsell
import kotlinx.collections.immutable.PersistentList

/**
 * An onboarding modal to present: the choice, its slides, and the optional
 * subscription upsell.
 */
data class OnboardingState(
    val choice: OnboardingModalChoice,
    val slides: PersistentList<OnboardingSlide>,
    val upsell: OnboardingUpsell?,
)
