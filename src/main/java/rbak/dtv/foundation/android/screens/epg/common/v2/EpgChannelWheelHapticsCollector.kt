/*
 * Turns each current pager page into a context-click haptic, except while ChannelPickScroll holds
 * a target page; reaching that page clears the target, so haptics resume from the next page
 * change.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import kotlinx.coroutines.flow.FlowCollector

internal class EpgChannelWheelHapticsCollector(
    private val channelPickScroll: ChannelPickScroll,
    private val hapticFeedback: HapticFeedback,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val targetPage = channelPickScroll.targetPage
        // Example: with target 5, pages 4 and 5 arrive and neither gives a haptic; at 5 the target
        // becomes null, so page 6 then gives one.
        when {
            targetPage == null -> hapticFeedback.performHapticFeedback(HapticFeedbackType.ContextClick)
            targetPage == value -> channelPickScroll.targetPage = null
        }
    }
}
