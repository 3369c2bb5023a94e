package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When the onboarding modal may show: switched on, at most once per [cooldownDays], for app
 * versions in the given range, with the collection to show for each purpose key.
 */
@Serializable
data class OnboardingConfigModel(
    val enabled: Boolean = false,
    @SerialName("cooldown_days") val cooldownDays: Int = 0,
    @SerialName("min_version") val minVersion: String? = null,
    @SerialName("max_version") val maxVersion: String? = null,
    val collections: Map<String, String> = emptyMap(),
)
