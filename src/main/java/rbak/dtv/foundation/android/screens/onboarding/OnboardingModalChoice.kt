package rbak.dtv.foundation.android.screens.onboarding

/**
 * The onboarding modal variant to present, together with the collection id it belongs to.
 */
data class OnboardingModalChoice(
    val purpose: OnboardingPurpose,
    val collectionId: String,
)
