package unnamed

/**
 * The answer of one age-signal request to the store: the data it gave, or null when the store gave
 * none (no store, an error, a timeout).
 */
data class AgeVerificationResult(val data: AgeVerificationData?)
