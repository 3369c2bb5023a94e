package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The app configuration from the config API (`v3/configuration/...`): service URLs, feature
 * switches and per-feature settings. Implemented by [ConfigRepository].
 */
interface ConfigurationRepository {
    /** The current configuration; it emits again when a new one loads. */
    val configFlow: Flow<ConfigResponseModel>

    /** Fetches the configuration for the selected environment from the API. */
    suspend fun fetchConfig(): ConfigResponseModel

    /** Loads the configuration (cached, then fresh) into [configFlow] until cancelled. */
    suspend fun observeConfig()
}
