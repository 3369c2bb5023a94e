package rbak.dtv.foundation.android.managers

import timber.log.Timber
import unnamed.ConfigResponseModel
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.MutablePreferences

// Emits the cached configuration decoded from JSON, or null when it is missing, blank or unreadable.
internal class ConfigurationMapCollector(
    private val downstream: FlowCollector<ConfigResponseModel?>,
    private val manager: CacheManager
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-MutablePreferences value throws here, outside the try, and fails the flow.
        val preferences = value as MutablePreferences
        val configSting: String? = (preferences.get(CacheManager.Keys.CONFIGURATION)) as String?
        var configuration: ConfigResponseModel? = null

        try {
            // Missing or blank strings skip decoding and yield null.
            if (!configSting.isNullOrBlank()) {
                configuration = manager.json.decode(configSting, ConfigResponseModel.serializer())
            }
        } catch (e: Exception) {
            Timber.e("Json cache parsing error ${e.message}")
        }

        downstream.emit(configuration)
    }
}
