package rbak.dtv.foundation.android.screens.onboarding

/** What an onboarding modal is shown for. */
enum class OnboardingPurpose(val key: String) {
    /**
     * Each key is the constant's name in lowercase.
     */
    ONBOARDING("onboarding"),
    FREEMIUM("freemium"),
}
