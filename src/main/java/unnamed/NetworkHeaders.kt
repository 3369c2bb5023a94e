/*
 * Wraps a header map and compares by value. getContentType looks up the exact key "content-type",
 * so only lowercase keys match; it returns that header's first value, or null when the key or its
 * values are missing.
 */
package unnamed

import java.util.Locale

public class NetworkHeaders(
    public val headers: Map<String, List<String>>
) {

    public fun getContentType(): String? {
        val lowercase = "Content-Type".lowercase(Locale.ROOT)
        return headers.get(lowercase)?.let { list ->
            list.firstOrNull()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkHeaders) return false
        return headers == other.headers
    }

    override fun hashCode(): Int = headers.hashCode()

    override fun toString(): String = "NetworkHeaders(data=${headers})"

    public companion object {
        public val EMPTY: NetworkHeaders = NetworkHeaders(emptyMap<String, List<String>>())
    }
}
