/*
 * SDK contract with init returning Boolean and configure taking a competition type. StateFlows
 * track both steps, and a SharedFlow carries SIGamingEvent.
 */
package rbak.dtv.foundation.android.interfaces

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharedFlow

interface SIGamingSDKInterface {
    val isInitialized: StateFlow<Boolean>
    val isConfigured: StateFlow<Boolean>
    fun init(): Boolean
    fun configure(competitionType: String)
    val events: SharedFlow<SIGamingEvent>
}
