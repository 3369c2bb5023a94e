package unnamed

import kotlinx.serialization.Serializable

/**
 * The key of an age band as the API names it; the content restriction stores it by [name].
 * [UNKNOWN] stands for a missing or empty key.
 */
@Serializable
@JvmInline
value class BandKey(val name: String) {
    companion object {
        val UNKNOWN = BandKey("")

        /** The key stored as [value]; UNKNOWN when there is none. */
        fun parse(value: String?): BandKey = if (value.isNullOrBlank()) UNKNOWN else BandKey(value)
    }
}
