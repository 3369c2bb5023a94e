/*
 * Builds a new PollingManager on each create call, passing the scope, app config and action
 * through unchanged, for callers that depend only on the factory interface.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.CoroutineScope

import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.PollingInterface
import rbak.dtv.foundation.android.interfaces.PollingManagerFactoryInterface

class PollingManageFactory: PollingManagerFactoryInterface {
    override fun create(
        scope: CoroutineScope,
        appConfig: AppConfigInterface,
        action: () -> Unit
    ): PollingInterface {
        return PollingManager(
            appConfig = appConfig,
            scope = scope,
            action = action
        )
    }
}
