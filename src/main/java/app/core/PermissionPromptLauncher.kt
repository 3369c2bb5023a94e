/*
 * Runs a fresh permission prompt worker on the SDK coroutine scope and returns the worker's result
 * to the suspended caller.
 */
package app.core

import com.braze.Braze
import kotlinx.coroutines.async

internal class PermissionPromptLauncher(
    private val shouldRefresh: Boolean,
    private val braze: Braze,
    private val context: Any?,
    private val requestCode: (Any?, Any?) -> Any?,
    private val getActivity: () -> Any
) {
    /**
     * The worker receives the async block's own scope, and await suspends until the worker
     * finishes, rethrowing any failure.
     */
    suspend fun launch(): Any? = SdkCoroutineScope.async {
        PermissionPromptWorker(
            shouldRefresh,
            braze,
            context,
            requestCode,
            getActivity
        ).invoke(this)
    }.await()
}
