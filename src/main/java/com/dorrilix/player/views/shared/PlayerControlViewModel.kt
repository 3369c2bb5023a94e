/*
 * Exposes the network connection state from NetworkMonitor as a StateFlow that the player UI can
 * observe.
 */
package com.dorrilix.player.views.shared

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

import unnamed.NetworkMonitor

class PlayerControlViewModel @Inject constructor(
    networkMonitor: NetworkMonitor
) : ViewModel() {
    val isConnected: StateFlow<Boolean> = networkMonitor.isConnected()
}
