package rbak.dtv.foundation.android.models.shared

/**
 * The copy of the subscription card that closes the onboarding flow.
 */
data class OnboardingUpsell(
    val title: String?,
    val subscribeLabel: String?,
    val signInLabel: String?,
)
