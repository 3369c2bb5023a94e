/*
 * Holds one shared coroutine scope for the whole app, where failures stay isolated and are logged,
 * and gives callers a view of it on a dispatcher of their choice.
 */
package rbak.dtv.foundation.android.core

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.plus

@Singleton
class AppScope @Inject constructor() {
    /**
     * SupervisorJob keeps one child's failure from cancelling its siblings or the scope itself.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + AppExceptionHandler())

    /**
     * Each call returns a new scope with the same job and handler, so cancelling the shared job
     * cancels work started from every view.
     */
    operator fun invoke(
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): CoroutineScope = applicationScope + dispatcher
}
