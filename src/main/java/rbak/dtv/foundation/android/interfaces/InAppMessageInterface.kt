/*
 * Exposes the current in-app message state as a StateFlow for observers.
 */
package rbak.dtv.foundation.android.interfaces

import kotlinx.coroutines.flow.StateFlow
import rbak.dtv.foundation.android.managers.InAppMessageState

interface InAppMessageInterface {

    val messageState: StateFlow<InAppMessageState>

}
