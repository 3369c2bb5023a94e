/*
 * A one-argument callback that writes into one MutableState, with the kind byte choosing how the
 * incoming value is cast and stored. Most kinds assign the value, or a field read from it such as
 * focus, text overflow or a rounded screen position; others pass state and value to helper
 * functions and return what they return. Kind 17 only reads the state, as a Boolean, to decide
 * whether to draw. Each branch casts first, so a value of the wrong type for its kind fails at the
 * cast.
 */
package unnamed

import androidx.compose.foundation.text.a
import androidx.compose.foundation.text.contextmenu.internal.d
import androidx.compose.foundation.text.contextmenu.provider.b
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.n
import androidx.compose.material3.c
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionOnScreen
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.IntOffset
import java.util.Date
import kotlin.math.roundToInt
import rbak.dtv.foundation.android.screens.epg.updateBackgroundState
import rbak.dtv.foundation.android.screens.epg.common.v2.applyBooleanState
import rbak.dtv.foundation.android.screens.epg.common.v2.onPreviewSheetPositioned
import rbak.dtv.foundation.android.screens.epg.common.v2.updateBooleanState
import rbak.dtv.foundation.android.screens.epg.common.v2.updateStringState
import rbak.dtv.foundation.android.views.shared.onDropdownExpandedChange
import rbak.views.android.common.extensions.onBorderFocusChanged

class StateSetter(
    val state: MutableState<Any?>,
    val kind: Byte
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // Any kind not listed, including values above 28, goes to onPreviewSheetPositioned.
        when (kind.toInt()) {
            0 -> return onBorderFocusChanged(state, value as FocusState)
            1 -> {
                // The coordinates are only cast, never read; any layout placement sets the state
                // to true.
                value as LayoutCoordinates
                state.value = true
                return Unit
            }
            2 -> {
                state.value = value as String?
                return Unit
            }
            3 -> {
                val time = value as Long?
                state.value = if (time != null) Date(time) else null
                return Unit
            }
            4 -> {
                val name = value as String
                // A name matching no entry stores null.
                state.value = SelectableOption.entries.firstOrNull { it.name == name }
                return Unit
            }
            5 -> {
                val name = value as String
                // Unlike kind 4, an unmatched name falls back to Verified, so this branch never
                // stores null.
                state.value = VerificationStatus.entries.firstOrNull { it.name == name } ?: VerificationStatus.Verified
                return Unit
            }
            // Kinds 6, 7 and 21 share one plain Boolean assignment; kind 14 below does the same.
            6, 7, 21 -> {
                state.value = value as Boolean
                return Unit
            }
            8, 9 -> {
                state.value = value as Int?
                return Unit
            }
            10 -> return d(state, value as LayoutCoordinates)
            11 -> return b(state, value as LayoutCoordinates)
            12 -> return a(state, value as List<Nothing>)
            13 -> return n(state, value as TextAnnotatedStringNode.TextSubstitutionValue)
            14 -> {
                state.value = value as Boolean
                return Unit
            }
            15 -> {
                // On-screen position rounded to whole pixels
                val pos = (value as LayoutCoordinates).positionOnScreen()
                // For example a position of (10.5, 3.4) becomes IntOffset(11, 3).
                state.value = IntOffset(pos.x.roundToInt(), pos.y.roundToInt())
                return Unit
            }
            16 -> {
                state.value = (value as TextLayoutResult).didOverflowWidth
                return Unit
            }
            17 -> {
                val scope = value as ContentDrawScope
                // The state must already hold a Boolean; while it is false nothing is drawn.
                if (state.value as Boolean) scope.drawContent()
                return Unit
            }
            18 -> return updateBooleanState(state, value as Boolean)
            19 -> return updateStringState(state, value as String)
            20 -> return applyBooleanState(state, value as Boolean)
            // hasFocus is true when this node or any child is focused, while kinds 23 and 26 store
            // isFocused, true for the node itself only.
            22 -> return (value as FocusState).let {
                state.value = it.hasFocus
                Unit
            }
            23, 26 -> return (value as FocusState).let {
                state.value = it.isFocused
                Unit
            }
            24 -> return onDropdownExpandedChange(state, value as Boolean)
            25 -> {
                state.value = value as String
                return Unit
            }
            27 -> return c(state, value as SemanticsPropertyReceiver)
            28 -> return updateBackgroundState(state, value as EpgBackgroundValue)
            else -> return onPreviewSheetPositioned(state, value as LayoutCoordinates)
        }
    }
}
