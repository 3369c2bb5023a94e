/*
 * Bundles four loosely typed values with a callbackId and, on invoke, casts them to whatever the
 * chosen Compose call needs, so one class serves several unrelated callbacks. Id 0 shows the date
 * picker with the stored date and the open flag. Id 1 moves focus and may report a selection. Id 2
 * goes to the dropdown scope helper, id 3 goes to p, and any other id goes to the pull-refresh
 * helper a. Both secondary constructors only reorder their arguments into the primary one.
 */
package unnamed

import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material3.`ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1`
import androidx.compose.material3.p
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextStyle
import kotlin.jvm.internal.Ref
import rbak.dtv.foundation.android.views.shared.showDatePickerDialog

class ComposeCallback(
    val provider: Any?,
    val openDialog: Boolean,
    val function1: Any?,
    val success: Any?,
    val callbackId: Byte
) : NodeFactory {
    override fun invoke(): Any? = when (callbackId) {
        0.toByte() -> (showDatePickerDialog(openDialog, provider as Long?, (function1 as MutableState<Long>), success as MutableState<Boolean>))
        1.toByte() -> {
            (provider as FocusRequester).requestFocus()
            // Focus is requested either way, but the selection is reported only when openDialog is
            // false.
            if (!openDialog) (function1 as ValueCallback).invoke(success as SelectableItem)
            Unit
        }

        2.toByte() -> (`ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1`.i(function1 as MutableState<*>, provider as String, success as ValueCallback, openDialog))
        3.toByte() -> (p(openDialog, provider as TextStyle, function1 as TextStyle, success as State<*>))
        else -> (androidx.compose.material.pullrefresh.a(provider as PullRefreshState, openDialog, function1 as Ref.FloatRef, success as Ref.FloatRef))
    }

    constructor(function1: MutableState<*>, provider: String, success: ValueCallback, openDialog: Boolean) : this(
        provider,
        openDialog,
        function1,
        success,
        2.toByte()
    )

    constructor(openDialog: Boolean, provider: Any?, function1: Any?, success: State<*>, callbackId: Byte) : this(
        provider,
        openDialog,
        function1,
        success,
        callbackId
    )
}
