/*
 * A detail-free marker for a failed search; every instance is equal.
 */
package rbak.dtv.foundation.android.screens.search

data object SearchError
