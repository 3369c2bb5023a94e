package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher the log capture and log copy jobs run on: they block on files and the logcat process. */
object FlowStrategyHolder {
    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
}
