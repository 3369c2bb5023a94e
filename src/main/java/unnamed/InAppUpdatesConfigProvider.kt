package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Supplies the in-app update settings, updated whenever the remote configuration changes.
 */
interface InAppUpdatesConfigProvider {
    val configFlow: Flow<UpdateConfig>
}
