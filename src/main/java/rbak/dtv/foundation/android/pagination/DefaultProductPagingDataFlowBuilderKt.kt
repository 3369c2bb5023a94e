/*
 * Number of products per page, used for both initial and later loads.
 */
package rbak.dtv.foundation.android.pagination

internal const val PAGE_SIZE: Int = 20
