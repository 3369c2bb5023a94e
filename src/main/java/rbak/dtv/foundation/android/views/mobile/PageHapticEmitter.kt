/*
 * Collects page numbers and plays a text-handle-move haptic for each one it receives; the page
 * value itself is ignored.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import kotlinx.coroutines.flow.FlowCollector

internal class PageHapticEmitter(
private val hapticFeedback: HapticFeedback
) : FlowCollector<Int> {
override suspend fun emit(value: Int) {
hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
}
}
