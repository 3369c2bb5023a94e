/*
 * A serializable Payload carrying one Bundle of saved state.
 */
package unnamed

import android.os.Bundle
import kotlinx.serialization.Serializable

@Serializable
data class SavedStateValue(
    val value: Bundle,
) : Payload
