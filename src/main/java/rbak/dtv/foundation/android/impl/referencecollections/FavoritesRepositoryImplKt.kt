/*
 * Declares a private 30,000 ms (30 second) polling interval constant.
 */
package rbak.dtv.foundation.android.impl.referencecollections

private const val FAVORITES_POLLING_INTERVAL_MS = 30_000L
