package rbak.dtv.foundation.android.models.shared

import unnamed.ImageEndpoint

/**
 * One presentable slide in the onboarding flow, with optional portrait and
 * landscape images and its own optional [nextLabel].
 */
data class OnboardingSlide(
    val id: String,
    val title: String,
    val subheading: String?,
    val portrait: ImageEndpoint?,
    val landscape: ImageEndpoint?,
    val nextLabel: String?,
)
