/*
 * Two result slot composables whose bodies emit no UI.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.runtime.Composable

@Composable
internal fun SearchResultsEmptySlot() {
}

@Composable
internal fun SearchResultsListSlot(searchResults: List<*>) {
}
