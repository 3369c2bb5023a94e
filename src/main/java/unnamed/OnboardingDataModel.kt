/*
 * Serializable onboarding data; a missing title becomes null and missing links an empty list.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class OnboardingDataModel(
    val title: String? = null,
    val links: List<LinkModel>? = emptyList()
)
