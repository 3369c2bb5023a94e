/*
 * Suspending setter for a search query string.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces

interface SearchQueryUpdater {
    suspend fun updateSearchQuery(query: String)
}
