/*
 * Packs many one-argument callbacks into one class: the variant byte picks the behaviour and every
 * branch uses the captured text. Most branches take a SemanticsPropertyReceiver and set semantics
 * on it directly or pass it with the text to a helper. Others load the text into a WebView, query
 * the dependency table with the text bound as an id, register dependency tracking, or copy a state
 * object with the text put in. The expected argument type and the return value both depend on the
 * variant.
 */
package unnamed

import android.webkit.WebView
import androidx.compose.foundation.BasicTooltipKt
import androidx.compose.foundation.CanvasKt
import androidx.compose.foundation.ImageKt
import androidx.compose.material.IconKt
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerKt
import androidx.compose.material3.ModalBottomSheetKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.traversalIndex
import com.brarito.core.mol.molgameicc.presentation.molgame.viewmodel.MolGameViewModel
import rbak.dtv.foundation.android.screens.contentrestriction.mobile.applyContentDescription
import rbak.dtv.foundation.android.screens.epg.common.v2.setChannelTitleSemantics
import rbak.dtv.foundation.android.screens.epg.common.v2.setPaneTitleSemantics
import rbak.dtv.foundation.android.views.shared.applyCountdownDescription

class SemanticsLambda3(@JvmField val text: String, @JvmField val variant: Byte) : OneArgFunction {

    // Variant used to track the dependencies of a work spec
    constructor(tracking: DependencyTracking, text: String) : this(text, 16)

    /**
     * A wrong argument type for the variant fails with ClassCastException at the cast; found stays
     * false unless variant 13 or 15 reads a non-zero first column.
     */
    override fun invoke(p1: Any?): Any? {
        val variant = this.variant
        var found = false
        val unit = UnitValue.INSTANCE
        val text = this.text
        // Bytes outside 0 to 28, including negatives, reach the else branch, which casts the
        // argument to String and returns whether it equals text, e.g. "abc" against "abc" gives
        // true.
        return when (variant.toInt()) {
            0 -> BasicTooltipKt.d(text, p1 as SemanticsPropertyReceiver)
            1 -> BottomSheetDefaults.a(text, p1 as SemanticsPropertyReceiver)
            2 -> CanvasKt.b(text, p1 as SemanticsPropertyReceiver)
            3 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.role = Role.Button
                receiver.contentDescription = text
                unit
            }
            4 -> setChannelTitleSemantics(text, p1 as SemanticsPropertyReceiver)
            5 -> setPaneTitleSemantics(text, p1 as SemanticsPropertyReceiver)
            6 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.contentDescription = text
                unit
            }
            7 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.role = Role.Button
                receiver.contentDescription = text
                unit
            }
            8 -> {
                val view = p1 as WebView
                // Loads text as a UTF-8 HTML page; with a null base URL the page's origin is
                // about:blank.
                view.loadDataWithBaseURL(null, this.text, "text/html", "UTF-8", "")
                unit
            }
            9 -> applyCountdownDescription(text, p1 as SemanticsPropertyReceiver)
            10 -> DatePickerDefaults.b(text, p1 as SemanticsPropertyReceiver)
            11 -> DatePickerKt.t(text, p1 as SemanticsPropertyReceiver)
            12 -> DatePickerKt.n(text, p1 as SemanticsPropertyReceiver)
            13 -> {
                val database = p1 as SqliteDatabase
                // COUNT(*)>0 yields 1 or 0, so the result is true only when some dependency row
                // names text as its prerequisite; no row from step() also gives false.
                val statement = database.prepare("SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?")
                try {
                    statement.bindText(1, text)
                    if (statement.step() && statement.getLong(0).toInt() != 0) {
                        found = true
                    }
                } finally {
                    // Closing in finally releases the statement even when binding or stepping
                    // throws.
                    statement.close()
                }
                found
            }
            14 -> {
                val database = p1 as SqliteDatabase
                // Collects, in the order the rows come back, the work_spec_id of every row
                // depending on text; an empty list means none.
                val statement = database.prepare("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
                val list: ArrayList<Any?>
                try {
                    statement.bindText(1, text)
                    list = ArrayList()
                    while (statement.step()) {
                        list.add(statement.getText(0))
                    }
                } finally {
                    statement.close()
                }
                list
            }
            15 -> {
                val database = p1 as SqliteDatabase
                // True when no prerequisite of the work spec has a workspec state other than 2,
                // which includes having none; e.g. states 2 and 2 give true, one in state 1 gives
                // false.
                val statement = database.prepare("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)")
                try {
                    statement.bindText(1, text)
                    if (statement.step() && statement.getLong(0).toInt() != 0) {
                        found = true
                    }
                } finally {
                    statement.close()
                }
                found
            }
            16 -> {
                val scope = p1 as DependencyScope
                // Registers the scope under DependencyTracking.owner before tracking starts, and
                // returns null instead of Unit.
                scope.register(DependencyTracking.owner, text)
                DependencyTracking.trackDependencies(scope, text)
                null
            }
            17 -> IconKt.a(text, p1 as SemanticsPropertyReceiver)
            18 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                val modifier: Modifier = androidx.tv.material3.IconKt.a
                receiver.contentDescription = text
                // Unlike the button branches, this one marks the node as an image.
                receiver.role = Role.Image
                unit
            }
            19 -> androidx.compose.material3.IconKt.h(text, p1 as SemanticsPropertyReceiver)
            20 -> ImageKt.b(text, p1 as SemanticsPropertyReceiver)
            21 -> InputState.copyWith(p1 as InputState, null, null, false, false, false, 0, 0, this.text, 119)
            // Same copy as variant 21 with text put in, differing only in the final number passed
            // to copyWith.
            22 -> InputState.copyWith(p1 as InputState, null, null, false, false, false, 0, 0, this.text, 123)
            23 -> applyContentDescription(text, p1 as SemanticsPropertyReceiver)
            24 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.role = Role.Button
                receiver.contentDescription = text
                unit
            }
            25 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.role = Role.Button
                receiver.contentDescription = text
                // A traversal index of 2 makes screen readers visit this node after siblings with
                // the default index of 0.
                receiver.traversalIndex = 2.0f
                unit
            }
            26 -> ModalBottomSheetKt.l(text, p1 as SemanticsPropertyReceiver)
            27 -> MolGameViewModel.applyText(text, p1 as MolGameUiState)
            28 -> MolGameUiState.copyWith(
                p1 as MolGameUiState, 0, false, 0, null, 0, null, null, 0, 0.0, false, 0, 0, null, 0, 0, false,
                null, this.text, 402653182
            )
            else -> (p1 as String) == text
        }
    }
}
