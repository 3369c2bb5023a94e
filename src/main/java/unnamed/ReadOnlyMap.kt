/*
 * Marker interface adding nothing beyond a Map with Any keys and nullable values.
 */
package unnamed

interface ReadOnlyMap : Map<Any, Any?>
