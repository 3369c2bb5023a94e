package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How the API says a badge is shown: as text, as an image, or as a url.
 */
@Serializable
enum class BadgeContentType(val value: String) {
    @SerialName("text") TEXT("text"),
    @SerialName("image") IMAGE("image"),
    @SerialName("url") URL("url"),
    @SerialName("unknown") UNKNOWN("unknown"),
    ;

    companion object {
        /** Matches [value] ignoring case; null or an unknown value gives UNKNOWN. */
        fun fromValue(value: String?): BadgeContentType =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
