package com.dorrilix.player.views.spatial

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import unnamed.FocusDelayer

/**
 * Runs each time an option popup opens or closes. Opening marks it shown; closing a popup that
 * was shown gives focus back: to the options button while accessibility services are on, else to
 * the player's focus target.
 */
fun focusRequestOnAppear(
    accessibilityEnabled: Boolean,
    focusDelayer: FocusDelayer,
    optionsFocusRequester: FocusRequester,
    view: View,
    popupVisible: MutableState<Boolean>,
    popupShown: MutableState<Boolean>,
) {
    if (popupVisible.value) {
        popupShown.value = true
        return
    }
    if (!popupShown.value) return
    popupShown.value = false
    if (accessibilityEnabled) {
        optionsFocusRequester.requestFocus()
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
    } else {
        focusDelayer.requestFocus()
    }
}

/**
 * Runs when an option panel appears: with accessibility services on, focus moves from where it
 * was to the panel's header (the target registered with [focusDelayer]).
 */
fun focusPanelOnAppear(
    accessibilityEnabled: Boolean,
    focusDelayer: FocusDelayer,
    focusManager: FocusManager,
    view: View,
) {
    if (!accessibilityEnabled) return
    focusManager.clearFocus()
    focusDelayer.requestFocus()
    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
}
