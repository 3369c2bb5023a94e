/*
 * Logs every exception it receives through Timber, so uncaught coroutine failures in scopes
 * carrying this element are reported instead of being passed to the default handler.
 */
package rbak.dtv.foundation.android.core

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

class AppExceptionHandler : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception)
    }
}
