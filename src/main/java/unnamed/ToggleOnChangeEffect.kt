package unnamed

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

/**
 * Invokes [action] with the current value of [onChange]'s state when that value differs from
 * [expected], then flips the [toggled] flag.
 */
internal class ToggleOnChangeEffect(
    private val expected: Any?,
    private val onChange: AnchoredDraggableState2,
    private val action: (Any?) -> Unit,
    private val toggled: MutableState<Boolean>,
) : Function1<DisposableEffectScope, EmptyDisposable> {
    override fun invoke(scope: DisposableEffectScope): EmptyDisposable {
        val value = onChange.state.value
        // The check uses equals, so an equal but distinct value does not trigger action.
        if (expected != value) {
            // The state is read again here, so action may receive a newer value than the one
            // compared.
            action(onChange.state.value)
            toggled.value = !toggled.value
        }
        return EmptyDisposable(0)
    }
}
