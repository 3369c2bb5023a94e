package rbak.dtv.foundation.android.screens.onboarding

import unnamed.OnboardingConfigModel

/**
 * Decides which (if any) onboarding modal surface to present on launch.
 *
 * Returns [OnboardingPurpose.ONBOARDING] for a logged-out user who has not yet seen the
 * onboarding surface, [OnboardingPurpose.FREEMIUM] for a logged-in user without an
 * active subscription who has not yet seen the freemium upsell, or `null` when neither
 * modal should be shown (onboarding missing or disabled, or already shown).
 */
internal fun modalPurposeFor(
    config: OnboardingConfigModel?,
    isSignedIn: Boolean,
    hasActiveSubscription: Boolean,
    hasShownOnboarding: Boolean,
    hasShownFreemium: Boolean,
): OnboardingPurpose? = when {
    // A missing or disabled config overrides every other flag, so no modal shows whatever the
    // sign-in state.
    config == null || !config.enabled -> null

    // Signed-out users only ever get ONBOARDING; the subscription and freemium flags are not
    // consulted for them.
    !isSignedIn -> when {
        hasShownOnboarding -> null
        else -> OnboardingPurpose.ONBOARDING
    }

    // Only signed-in users reach here, and a subscriber never gets the upsell, even if it was
    // never shown.
    hasActiveSubscription || hasShownFreemium -> null

    else -> OnboardingPurpose.FREEMIUM
}

/**
 * Whether the onboarding modal should own launch attention.
 *
 * When [willShowModal] is known it decides directly; while it is still `null` the launch
 * is only claimed when [canRender] is true.
 */
internal fun onboardingOwnsLaunch(
    enabled: Boolean,
    canRender: Boolean,
    willShowModal: Boolean?,
): Boolean = when {
    !enabled -> false
    else -> when (willShowModal) {
        true -> true
        false -> false
        null -> canRender
    }
}
