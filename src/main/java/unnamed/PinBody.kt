package unnamed

import kotlinx.serialization.Serializable

/**
 * The body that sets or checks the parental-control PIN: the record's [content], `{"pin": ...}`,
 * as the records API stores it.
 */
@Serializable
data class PinBody(
    val content: Map<String, String>,
)
