/*
 * Events for tracking a refresh generation: the input changed, a refresh started for an input, or
 * that input's load state changed.
 */
package rbak.dtv.foundation.android.pagination

import androidx.paging.LoadState

sealed interface PagingRefreshGenerationEvent {
    data class InputChanged(
        val input: PagingRefreshInput
    ) : PagingRefreshGenerationEvent

    data class RefreshStarted(
        val input: PagingRefreshInput
    ) : PagingRefreshGenerationEvent

    data class LoadStateChanged(
        val input: PagingRefreshInput,
        val loadState: LoadState,
    ) : PagingRefreshGenerationEvent
}
