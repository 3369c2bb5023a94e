/*
 * Display data for in-app review settings, with status text worked out once when the object is
 * built.
 */
package unnamed

import java.time.Instant
import java.time.ZoneId

data class InAppReviewSettingsData(
    val isEnabled: Boolean,
    val titleResId: Int,
    val triggerStates: List<TriggerState>,
    val lastPromptTimestamp: Long?
) {
    val enabledText = "Feature: ${if (isEnabled) "ENABLED" else "DISABLED"}"

    /**
     * The timestamp is formatted in the device's default time zone at construction time, so a
     * later change of zone is not reflected.
     */
    val lastPromptText = if (lastPromptTimestamp != null) {
        "Last prompt: ${
            Instant.ofEpochMilli(lastPromptTimestamp)
                .atZone(ZoneId.systemDefault())
                .format(DateFormats.DATE_TIME)
        }"
    } else {
        "Last prompt: Never"
    }
}
