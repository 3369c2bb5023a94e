/*
 * Wraps an array of Bundles as a serializable saved-state value.
 */
package unnamed

import android.os.Bundle

@Serializable
data class SavedStateArrayValue(
    override val value: Array<Bundle>,
) : SavedStateValue<Array<Bundle>>
