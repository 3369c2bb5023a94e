/*
 * Stores a configuration in preferences as JSON text, encoded with the manager's json helper, when
 * run as an edit block.
 */
package rbak.dtv.foundation.android.managers

import unnamed.ConfigResponseModel
import androidx.datastore.preferences.core.MutablePreferences

internal class SaveConfigurationTransaction(
    private val manager: CacheManager,
    private val value: ConfigResponseModel
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // This overwrites any earlier configuration, and ConfigurationMapCollector later reads
        // this key back and decodes it.
        preferences.set(
            CacheManager.Keys.CONFIGURATION,
            manager.json.encode(ConfigResponseModel.serializer(), value)
        )
    }
}
