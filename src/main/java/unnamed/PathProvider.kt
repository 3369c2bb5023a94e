package unnamed

/**
 * A request of the DMC API: the path (or full url) it is sent to and its query parameters.
 */
interface PathProvider {
    fun path(): String

    fun parameters(): Map<String, String> = emptyMap()
}
