/*
 * Applies slider accessibility semantics to a node as a function object. With a positive maximum
 * it publishes a state description, a continuous range and a set-progress action. Otherwise it
 * marks the node as indeterminate and disabled.
 */
package unnamed

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.stateDescription

class SliderSemantics(
    private val maxProgress: Long,
    private val stateDescription: String,
    private val currentProgress: Long,
    private val onProgressChanged: () -> Unit,
    private val incrementAction: (progress: Float) -> Unit,
    private val decrementAction: (progress: Float) -> Unit,
    private val progressState: MutableFloatState
): (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        with(receiver) {
            if (maxProgress > 0L) {
                // The label selects the constructor field, since the bare name inside with refers
                // to the semantics property being set.
                stateDescription = this@SliderSemantics.stateDescription
                // For maxProgress 200 and currentProgress 50 this gives the range 0f..200f at 50f;
                // steps 0 means the range is continuous.
                progressBarRangeInfo = ProgressBarRangeInfo(
                    current = currentProgress.toFloat(),
                    range = 0f..maxProgress.toFloat(),
                    steps = 0,
                )
                setProgress(
                    action = ProgressSemanticsLambda(
                        maxProgress = maxProgress,
                        onProgressChanged = onProgressChanged,
                        incrementAction = incrementAction,
                        decrementAction = decrementAction,
                        progressState = progressState,
                        0.toByte()
                    ),
                )
            } else {
                // A zero or negative maximum lands here, so no progress action is exposed.
                progressBarRangeInfo = ProgressBarRangeInfo.Indeterminate
                disabled()
            }
        }
    }
}
