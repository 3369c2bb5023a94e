@file:JvmName("SearchViewModelKt")

package rbak.dtv.foundation.android.screens.search

/**
 * Changing this key means values stored under the old key are no longer found.
 */
private const val SAVED_STATE_KEY = "searchFromSuggestionClick"

private const val DEFAULT_SEARCH_DEBOUNCE = 500L
