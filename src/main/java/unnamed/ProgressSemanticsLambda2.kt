/*
 * One function object plays three roles, chosen by kind, and keeps its captured values in untyped
 * fields. Kinds 0 and 1 hand each animation step to the snapping helpers a and b, with the
 * fraction, the offset ref, the scroll scope and the step callback. Kind 2 fills progress-bar
 * semantics with a description, a state text and the fraction. The casts in invoke work only when
 * the constructor used matches the kind.
 */
package unnamed

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.State
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.stateDescription
import java.io.Serializable
import kotlin.jvm.internal.Ref

class ProgressSemanticsLambda2 : (Any?) -> Any? {
	val kind: Byte
	val fraction: Float
	val first: Serializable
	val second: Any
	val third: Any

	/**
	 * Always builds the semantics variant, kind 2.
	 */
	constructor(value: String, extra: String, fraction: Float, state: State<*>) {
		kind = 2
		first = value
		second = extra
		this.fraction = fraction
		third = state
	}

	/**
	 * The kind passed here must be 0 or 1, because any other value takes the semantics branch,
	 * whose casts expect a String and a State.
	 */
	constructor(fraction: Float, offset: Ref.FloatRef, scope: ScrollScope, onStep: (Float) -> Unit, kind: Byte) {
		this.kind = kind
		this.fraction = fraction
		first = offset
		second = scope
		third = onStep
	}

	@Suppress("UNCHECKED_CAST")
	override fun invoke(input: Any?): Any? {
		when (kind.toInt()) {
			// snap fling animation steps
			0 -> return androidx.compose.foundation.gestures.snapping.b(
				fraction,
				first as Ref.FloatRef,
				second as ScrollScope,
				third as (Float) -> Unit,
				input as AnimationScope<Float, AnimationVector1D>
			)
			// Kind 1 passes the same arguments as kind 0 but calls helper a instead of b.
			1 -> return androidx.compose.foundation.gestures.snapping.a(
				fraction,
				first as Ref.FloatRef,
				second as ScrollScope,
				third as (Float) -> Unit,
				input as AnimationScope<Float, AnimationVector1D>
			)
			else -> {
				val heading = first as String
				val description = second as String
				val activeSegment = third as State<*>
				val semantics = input as SemanticsPropertyReceiver
				semantics.contentDescription = heading
				semantics.stateDescription = description
				// The range is fixed at 0 to 1, so a fraction of 0.25 is reported as a quarter
				// complete.
				semantics.progressBarRangeInfo = ProgressBarRangeInfo(fraction, 0f..1f)
				// The setProgress action is a StateCallback built around the captured state.
				semantics.setProgress(action = StateCallback(activeSegment, 11))
				// Semantics blocks return nothing, so the result is Unit.
				return Unit
			}
		}
	}
}
