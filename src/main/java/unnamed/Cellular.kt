package unnamed

/**
 * Both fields may be null, so callers must handle missing values; two nulls compare as equal.
 */
data class Cellular(
    val technology: String?,
    val carrierName: String?,
)
