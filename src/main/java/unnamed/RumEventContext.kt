/*
 * Event context holding source, application, session and view, whose toString labels it Dd.
 */
package unnamed

internal data class RumEventContext(
    val source: String?,
    val application: RumApplication?,
    val session: RumSession?,
    val view: RumView?
) {
    override fun toString(): String {
        return "Dd(source=$source, application=$application, session=$session, view=$view)"
    }
}
