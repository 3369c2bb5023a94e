/*
 * Builds a PollingInterface from a coroutine scope, app configuration and the action to poll.
 */
package rbak.dtv.foundation.android.interfaces

import kotlinx.coroutines.CoroutineScope

interface PollingManagerFactoryInterface {
    fun create(scope: CoroutineScope, appConfig: AppConfigInterface, action: () -> Unit): PollingInterface
}
