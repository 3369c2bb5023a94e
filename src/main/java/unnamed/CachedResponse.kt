/*
 * Decides whether an HTTP response may be stored in a cache and collects the headers that
 * freshness checks need. isCacheable filters on status code and asks 302 and 307 responses for
 * explicit expiry or visibility. It then rejects no-store on either side. CacheHeaders fills its
 * fields in one pass over the response headers inside its constructor.
 */
package unnamed

import java.util.Date

class CachedResponse(
    val request: Request3?,
    val response: ResponseRecord?
) {
    /**
     * Header names match case-insensitively, and a repeated header overwrites the earlier value,
     * so the last one wins. With a null response every field keeps its initial value.
     */
    class CacheHeaders(requestTimeMillis: Long, request: Request3, response: ResponseRecord?) {
        var servedDate: Date? = null
        var servedDateString: String? = null
        var lastModified: Date? = null
        var lastModifiedString: String? = null
        var expires: Date? = null
        var sentRequestMillis: Long = 0
        var receivedResponseMillis: Long = 0
        var etag: String? = null
        var ageSeconds: Int
        val requestTimeMillis: Long
        val request: Request3
        val response: ResponseRecord?

        init {
            // -1 means no Age header; it is also the default handed to the parser for an Age value
            // it cannot read.
            ageSeconds = -1
            this.requestTimeMillis = requestTimeMillis
            this.request = request
            this.response = response
            if (response != null) {
                sentRequestMillis = response.sentAtMillis
                receivedResponseMillis = response.receivedAtMillis
                val headers = response.headers
                val size = headers.size
                for (index in 0 until size) {
                    val name = HeaderAccess.name(headers, index)
                    val value = HeaderAccess.value(headers, index)
                    // Date and Last-Modified keep both the parsed date and the raw text, Expires
                    // only the parsed date, ETag only the raw text.
                    if (name.equals("Date", ignoreCase = true)) {
                        servedDate = DateHeaderParser.parse(value)
                        servedDateString = value
                    } else if (name.equals("Expires", ignoreCase = true)) {
                        expires = DateHeaderParser.parse(value)
                    } else if (name.equals("Last-Modified", ignoreCase = true)) {
                        lastModified = DateHeaderParser.parse(value)
                        lastModifiedString = value
                    } else if (name.equals("ETag", ignoreCase = true)) {
                        etag = value
                    } else if (name.equals("Age", ignoreCase = true)) {
                        ageSeconds = NumberParsing.toIntOrDefault(-1, value)
                    }
                }
            }
        }
    }

    companion object {
        fun isCacheable(request: Request3, response: ResponseRecord): Boolean {
            val code = response.code
            // Codes 200, 203, 204, 410, 414 and 501 skip straight to the no-store check.
            if (code != 200 && code != 410 && code != 414 && code != 501 && code != 203 && code != 204) {
                // Only 302 and 307 need explicit caching headers; other listed codes are cacheable as is.
                val checkExpiry: Boolean
                // 300, 301, 308, 404 and 405 also pass without further checks, while any code not
                // listed, such as 206 or 500, returns false at once.
                if (code != 307) {
                    if (code == 308 || code == 404 || code == 405) {
                        checkExpiry = false
                    } else {
                        checkExpiry = when (code) {
                            300, 301 -> false
                            302 -> true
                            else -> return false
                        }
                    }
                } else {
                    checkExpiry = true
                }
                if (checkExpiry) {
                    // A 302 or 307 needs at least one of Expires, max-age, public or private: a
                    // 302 with only max-age=60 goes on, a bare 302 is rejected.
                    val expiresHeader: String? = response.headers.get("Expires")
                    if (expiresHeader == null && response.cacheControl().maxAgeSeconds == -1 &&
                        !response.cacheControl().isPublic && !response.cacheControl().isPrivate
                    ) {
                        return false
                    }
                }
            }
            if (!response.cacheControl().noStore) {
                // The request's Cache-Control is parsed once from its headers and stored back on
                // the request for later calls.
                var requestCacheControl = request.cacheControl
                if (requestCacheControl == null) {
                    requestCacheControl = CacheControlParser.parse(request.headers)
                    request.cacheControl = requestCacheControl
                }
                if (!requestCacheControl.noStore) {
                    return true
                }
            }
            return false
        }
    }
}
