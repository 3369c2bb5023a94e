package unnamed

import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow

/** Whether the broadcaster's corner bug shows over the video now. */
interface CornerBugManager {
    val showCornerBug: StateFlow<Boolean>
}

typealias PlayerCornerBug = CornerBugManager

/** The corner bug's work runs under this job, which the player cancels when it closes. */
object CornerBugScope {
    val job = SupervisorJob()
}
