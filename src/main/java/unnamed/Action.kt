/*
 * A value type that wraps one string id, compared by that id.
 */
package unnamed

data class Action(val id: String)
