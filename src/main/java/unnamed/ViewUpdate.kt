/*
 * ViewEvent subtype pairing a view id with a document version, compared by value.
 */
package unnamed

data class ViewUpdate(
    val viewId: String,
    val documentVersion: Long,
) : ViewEvent()
