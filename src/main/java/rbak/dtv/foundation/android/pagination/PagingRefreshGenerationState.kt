/*
 * Current input plus the inputs of the active and last completed refresh.
 */
package rbak.dtv.foundation.android.pagination

data class PagingRefreshGenerationState(
    val currentInput: PagingRefreshInput,
    val activeRefreshInput: PagingRefreshInput?,
    val completedInput: PagingRefreshInput?,
)
