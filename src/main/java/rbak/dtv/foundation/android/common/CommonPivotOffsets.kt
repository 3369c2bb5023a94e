/*
 * Holds parent and child pivot fractions, defaulting to 0.3 and 0.0.
 */
package rbak.dtv.foundation.android.common

public data class CommonPivotOffsets(
    val parentFraction: Float = 0.3f,
    val childFraction: Float = 0.0f,
)
