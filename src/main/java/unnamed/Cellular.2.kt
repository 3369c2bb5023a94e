package unnamed

/**
 * Both fields are nullable, so callers must handle missing values.
 */
data class Cellular(
    val technology: String?,
    val carrierName: String?
)
