/*
 * Holds a top-level constant of 10000, named as an up-next duration in milliseconds.
 */
package rbak.dtv.foundation.android.player.managers

const val UP_NEXT_DURATION_MS = 10_000L
