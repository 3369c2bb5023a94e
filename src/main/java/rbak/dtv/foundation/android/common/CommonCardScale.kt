/*
 * Holds per-state card scale factors; pressedScale defaults to the resting scale.
 */
package rbak.dtv.foundation.android.common

data class CommonCardScale(
    val scale:Float = 1.0f,
    val focusedScale: Float = 1.1f,
    val pressedScale: Float = scale,
    val none: Boolean = false
)
