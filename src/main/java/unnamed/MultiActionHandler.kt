/*
 * Packs two values, a flag and a mode into one function object. Invoking it dispatches on mode to
 * one of several behaviours, such as switch semantics, a lifecycle observer registration, row
 * focus handling, or click and long-click semantics. All casts are unchecked, so the arguments
 * given for a mode must have the types its branch expects, or invoke throws ClassCastException.
 */
package unnamed

import androidx.compose.foundation.pager.PagerKt
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHostKt
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.SegmentedButtonKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.onLongClick
import rbak.dtv.foundation.android.rows.FavoriteRailFocusEvent
import rbak.dtv.foundation.android.rows.onRowFocusChanged
import rbak.views.android.common.extensions.applySwitchSemantics

class MultiActionHandler : (Any?) -> Any? {
    val mode: Byte
    val primary: Any?
    val enabled: Boolean
    val secondary: Any?

    constructor(primary: Any?, enabled: Boolean, secondary: Any?, mode: Byte) {
        this.mode = mode
        this.primary = primary
        this.enabled = enabled
        this.secondary = secondary
    }

    /**
     * Sets the same fields as the other constructor; the two are told apart only by whether the
     * Boolean comes first or second.
     */
    constructor(enabled: Boolean, primary: Any?, secondary: Any?, mode: Byte) {
        this.mode = mode
        this.enabled = enabled
        this.primary = primary
        this.secondary = secondary
    }

    // The mode selects which of the bundled callbacks this instance represents
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // A mode outside 0 to 6 falls through to the click and long-click branch.
        return when (mode.toInt()) {
            0 -> applySwitchSemantics(
                primary as (Boolean) -> Unit,
                enabled,
                secondary as (Boolean) -> Unit,
                input as SemanticsPropertyReceiver
            )
            1 -> {
                val host = primary as LifecycleHost
                val list = secondary as List<*>
                input as DisposableEffectScope
                // The observer is added to the host's lifecycle at once, and the returned
                // ObserverDisposer is what the DisposableEffect calls when it leaves. The input
                // scope is only cast, not otherwise used.
                val observer = HostEventObserver(enabled, list, host)
                host.lifecycle.addObserver(observer)
                ObserverDisposer(host, observer, 4)
            }
            2 -> onRowFocusChanged(
                enabled,
                primary as FavoriteRailFocusEvent.InputsChanged,
                secondary as MutableState<Boolean>,
                input as FocusState
            )
            3 -> PagerKt.h(enabled, primary as PagerState, secondary as LaunchScope, input as SemanticsPropertyReceiver)
            4 -> SearchBarDefaults.o(enabled, primary as LaunchScope, secondary as SearchBarState, input as FocusState)
            5 -> SegmentedButtonKt.e(primary as State<*>, enabled, secondary as Placeable, input as Placeable.PlacementScope)
            6 -> SnackbarHostKt.d(enabled, primary as String, secondary as SnackbarData, input as SemanticsPropertyReceiver)
            else -> {
                // Both actions are registered whatever enabled is. When it is false, the node is
                // also marked disabled, rather than having the actions left out.
                val clickAction = primary as () -> Unit
                val longClickAction = secondary as () -> Unit
                val receiver = input as SemanticsPropertyReceiver
                receiver.onClick(action = ActionWrapper(clickAction, 17))
                receiver.onLongClick(action = ActionWrapper(longClickAction, 18))

                if (!enabled) {
                    receiver.disabled()
                }
                // Gives this branch a Unit result like the other branches.
                Unit
            }
        }
    }
}
