/*
 * Inline composable that forwards the float state and z26 content unchanged to
 * UpdateWithForcedIfNoUserChange.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.constraintlayout.compose.UpdateWithForcedIfNoUserChange

@Composable
public inline fun MotionLayoutUpdater(
    constraintSetId: MutableFloatState,
    jsonContent: z26,
) {
    UpdateWithForcedIfNoUserChange(
        constraintSetId,
        jsonContent
    )
}
