/*
 * Serializable data class pairing a snippet id with its text.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class Snippet(val id: String, val text: String)
