/*
 * Holds two mutable ArrayLists, items and groups, of untyped, possibly null elements.
 */
package unnamed

data class TrackData(
    val items: ArrayList<Any?>,
    val groups: ArrayList<Any?>
)
