/*
 * Value type for an outgoing request with an id, description, url, headers, body bytes and content
 * type. Because body is a ByteArray, equals, hashCode and toString use the Arrays helpers on it.
 * Two requests with the same bytes therefore compare equal and hash alike, and toString prints the
 * byte values rather than the array's identity.
 */
package unnamed

import java.util.Arrays

class Request(val requestId: String, val description: String, val url: String, val headers: Map<String, String>, val body: ByteArray, val contentType: String) {
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is Request) {
                val request = other
                if (requestId == request.requestId && description == request.description && url == request.url && headers == request.headers && Arrays.equals(body, request.body) && contentType == request.contentType) return true
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Folds the fields into the hash in declaration order with multiplier 31; the body's
        // contribution comes from its contents, not its reference.
        val hs = HashCombiner.combine(HashCombiner.combine(requestId.hashCode() * 31, 31, description), 31, url)
        val hashCombineMap = ComposeErrors.hashCombineMap(headers, hs, 31)
        return ((hashCombineMap + Arrays.hashCode(body)) * 31) + contentType.hashCode()
    }

    override fun toString(): String {
        val s = Arrays.toString(body)
        return StringConcat.appendFourAndBuild(StringConcat.concatFive("Request(id=", requestId, ", description=", description, ", url=").append(url).append(", headers=").append(headers).append(", body="), s, ", contentType=", contentType, ")")
    }
}
