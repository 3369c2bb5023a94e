/*
 * Reacts to each emitted channel index by giving a haptic tick and then passing the same index to
 * the caller's callback.
 */
package rbak.dtv.foundation.android.screens.epg.mobile.v1

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import kotlinx.coroutines.flow.FlowCollector

/** Flow collector that performs haptic feedback and delegates to [onActiveChannelChanged]. */
internal class ActiveChannelCollector(
  private val hapticFeedback: HapticFeedback,
  private val onActiveChannelChanged: (Int) -> Unit,
) : FlowCollector<Int> {
  override suspend fun emit(value: Int) {
    // Feedback runs before the callback, once for every emitted value.
    hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
    onActiveChannelChanged(value)
  }
}
