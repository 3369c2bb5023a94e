package rbak.dtv.foundation.android.player.managers

/**
 * 5_000 ms is five seconds.
 */
private const val INTERVAL_MS = 5_000L
