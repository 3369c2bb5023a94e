/*
 * HTTP request snapshot built from a RequestBuilder, requiring a url and building its headers
 * once. newBuilder copies the fields back into a fresh builder, and toString masks sensitive
 * header values. cacheControl is the only var and starts as null.
 */
package unnamed

class Request3 internal constructor(builder: RequestBuilder) {
    var cacheControl: CacheControl? = null
    /**
     * Construction fails with IllegalStateException when the builder's url is null.
     */
    val url: RequestUrl = checkNotNull(builder.url) { "url == null" }
    val method: String = builder.method
    val headers: Headers = builder.headers.buildHeaders()
    val body: ByteWriter? = builder.body
    val tags: RequestTags = builder.tags

    /** Returns the tag attached with [type] as a key, or null if no tag is attached with that key. */
    fun <T : Any> tag(type: Class<out T>): T? {
        val kotlinType = type.kotlin
        // Looks the tag up by its Kotlin class; Class.cast throws ClassCastException if the stored
        // value is not of that type.
        return kotlinType.java.cast(tags.get(kotlinType))
    }

    fun newBuilder(): RequestBuilder = RequestBuilder(0).also {
        it.url = url
        it.method = method
        it.body = body
        it.tags = tags
        it.headers = headers.newHeadersBuilder()
    }

    override fun toString(): String = buildString(32) {
        append("Request{method=")
        append(method)
        append(", url=")
        append(url)
        if (headers.size != 0) {
            append(", headers=[")
            headers.forEachIndexed { i, pair ->
                val name = pair.first as String
                val value = pair.second as String
                if (i > 0) append(", ")
                append(name).append(':')
                // For example, a header whose name isSensitiveHeader accepts prints as "name:██"
                // instead of its value.
                append(if (isSensitiveHeader(name)) "\u2588\u2588" else value)
            }
            append(']')
        }
        if (tags != EmptyRequestTags) {
            append(", tags=")
            append(tags)
        }
        append('}')
    }
}
