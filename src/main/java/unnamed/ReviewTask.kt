package unnamed

import com.google.android.gms.tasks.TaskExecutors
import java.util.concurrent.Executor

/** Where the ad tasks' listeners run. */
object ReviewTask {
    @JvmField
    val Executor: Executor = TaskExecutors.MAIN_THREAD
}
