/*
 * Mutable holder for a nullable PagingRefreshInput that callers may replace.
 */
package rbak.dtv.foundation.android.pagination

internal class AppliedRefreshInput(
    value: PagingRefreshInput?
) {
    var value: PagingRefreshInput? = value
}
