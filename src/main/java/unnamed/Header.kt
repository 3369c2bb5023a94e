/*
 * Immutable name and value pair with data-class equality.
 */
package unnamed

data class Header(val name: String, val value: String)
