/*
 * Pairs a suspending load with a StateFlow of AppSetupState for observers.
 */
package rbak.dtv.foundation.android.interfaces

import kotlinx.coroutines.flow.StateFlow

interface AppSetupInterface {
    val setupState: StateFlow<AppSetupState>
    suspend fun load()
}
