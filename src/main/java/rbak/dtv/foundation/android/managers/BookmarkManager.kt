package rbak.dtv.foundation.android.managers

/**
 * Five seconds, in milliseconds. Internal, so visible module-wide.
 */
internal const val BOOKMARK_UPDATE_DELAY_MS = 5_000L
