package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.ui.semantics.CustomAccessibilityAction

/**
 * Accessibility state of the channel pager, handed down as one value.
 *
 * [switchActions] are the custom accessibility actions for switching channels.
 * [isAccessibilityFocusTarget] marks the initial accessibility focus target, and
 * [onAccessibilityFocusTaken] is invoked when that focus is taken.
 */
data class EpgChannelPagerAccessibility(
    val channelIndex: Int,
    val channelCount: Int,
    val switchActions: List<CustomAccessibilityAction>,
    val isAccessibilityFocusTarget: Boolean = false,
    val onAccessibilityFocusTaken: () -> Unit = {},
)
