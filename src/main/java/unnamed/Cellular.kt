package unnamed

/**
 * Both fields may be null; two nulls compare as equal.
 */
data class Cellular(
    val technology: String?,
    val carrierName: String?,
)
