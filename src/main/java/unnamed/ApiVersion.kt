package unnamed

/**
 * The API versions used as path segments of the service urls.
 */
enum class ApiVersion(private val path: String) {
    V1("v1"),
    V2("v2"),
    V3("v3"),
    V5("v5"),
    V5_3("v5.3"),
    ;

    /** The path segment, e.g. "v5.3". */
    fun value(): String = path

    fun getValue(): String = path

    fun version(): String = path
}
