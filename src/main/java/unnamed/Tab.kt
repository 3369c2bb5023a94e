/*
 * Holds a tab id; data class equality compares only that id.
 */
package unnamed

public data class Tab(val id: String)
