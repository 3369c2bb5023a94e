/*
 * Exposes initialisation, configuration with a nullable model, and StateFlows for start state and
 * push enablement.
 */
package rbak.dtv.foundation.android.interfaces

import unnamed.BrazeModel
import kotlinx.coroutines.flow.StateFlow

interface BrazeInterface {
    fun init()
    val brazeStateFlow: StateFlow<BrazeState>
    val pushNotificationEnabled: StateFlow<Boolean>
    fun setPushNotificationEnabled(enabled: Boolean)
    fun configure(brazeConfig: BrazeModel?)
}
