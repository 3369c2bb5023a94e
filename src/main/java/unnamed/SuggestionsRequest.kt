/*
 * Data class pairing a search query string with a Territory.
 */
package unnamed

public data class SuggestionsRequest(
  val query: String,
  val territory: Territory,
)
