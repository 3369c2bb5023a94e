package unnamed

/**
 * The first path segment of the DMC collection and corner bug urls.
 */
enum class ExperimentFlags(private val segment: String) {
    COLLECTIONS("collections"),
    CORNER_BUG("cornerbug"),
    ;

    fun getValue(): String = segment
}
