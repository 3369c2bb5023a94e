package rbak.dtv.foundation.android.screens.epg.common

/**
 * Private to this file, so only code in this file can create or read it.
 */
private data class FlingOutcome(val velocity: Float, val shouldLand: Boolean)
