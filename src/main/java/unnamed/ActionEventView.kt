/*
 * Holds one action event's id, URL, optional referrer, name and foreground flag.
 */
package unnamed

data class ActionEventView(
    val id: String,
    val referrer: String?,
    val url: String,
    val name: String?,
    val inForeground: Boolean?,
)
