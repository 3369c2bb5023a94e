/*
 * In-app message with optional title and message keys, required fallback texts, a type and a
 * journey-blocking flag.
 */
package rbak.dtv.foundation.android.models.shared

import unnamed.InAppMessageType

data class InAppMessageModel(
    val shouldBlockUserJourney: Boolean,
    val titleKey: String?,
    val titleFallback: String,
    val messageKey: String?,
    val messageFallback: String,
    val messageType: InAppMessageType,
)
