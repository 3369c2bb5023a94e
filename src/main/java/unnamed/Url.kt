/*
 * Immutable URL value holding its parsed parts, with serialization delegated to UrlSerializer. The
 * constructor checks the port range first, then wraps suppliers for path segments and several URL
 * parts in LazyValue fields. Equality, hashing and toString all depend only on urlString, so two
 * Urls with the same string are equal whatever their other fields hold.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable(
    with = UrlSerializer::class
)
class Url(origin: URLProtocol?, host: String, port: Int, pathSegments: ArrayList<String>, parameters: Parameters, encodedPath: String, username: String, password: String, secure: Boolean, urlString: String) : java.io.Serializable {
    val host: String
    val port: Int
    val username: String
    val password: String
    val secure: Boolean
    val urlString: String
    val origin: URLProtocol?
    val resolvedOrigin: URLProtocol
    val pathSegments: LazyValue
    val queryParameters: LazyValue
    val fragment: LazyValue
    val userInfo: LazyValue
    val authority: LazyValue

    init {
        this.host = host
        this.port = port
        this.username = username
        this.password = password
        this.secure = secure
        this.urlString = urlString
        // Ports outside 0 to 65535 go to illegalArgument before any lazy field is built. For
        // example, 65536 and -1 are refused, while 0 and 65535 pass.
        if ((0 > port || port >= 65536)) {
            illegalArgument("Port must be between 0 and 65535, or 0 if not set. Provided: $port")
        }

        LazyValue(
            ListSupplier(pathSegments, 1)
        )

        this.origin = origin
        // With no protocol given, origin keeps the null while resolvedOrigin falls back to HTTP.
        resolvedOrigin = origin ?: URLProtocol.HTTP
        this.pathSegments = LazyValue(
            PathSegmentSupplier(pathSegments, this, 11)
        )
        // These parts share one supplier type that is given this Url and told apart only by the
        // integer passed with it.
        queryParameters = LazyValue(UrlPartSupplier(this, 0))
        LazyValue(UrlPartSupplier(this, 1))
        fragment = LazyValue(UrlPartSupplier(this, 2))
        userInfo = LazyValue(UrlPartSupplier(this, 3))
        authority = LazyValue(UrlPartSupplier(this, 4))
    }

    override fun equals(other: Any?): Boolean {
        var equals = false
        if (this === other) {
            equals = true
        } else if (other != null && Url::class.java == other.javaClass) {
            equals = this.urlString == (other as Url).urlString
        }

        return equals
    }

    override fun hashCode(): Int {
        return this.urlString.hashCode()
    }

    override fun toString(): String {
        return this.urlString
    }
}
