package unnamed

/**
 * The state a `StatefulViewModel` shows: loading (with the data so far, if any), the loaded data
 * with the action that produced it, or a failure that may offer a retry.
 */
sealed class AsyncResult<out T> {
    /** The data this state carries, or null while none has loaded or after a failure. */
    abstract fun data(): T?
}

class LoadingResult<out T>(val data: T?) : AsyncResult<T>() {
    override fun data(): T? = data
}

class SuccessResult<out T>(val data: T, val action: Any?) : AsyncResult<T>() {
    override fun data(): T? = data
}

class ErrorResult<out T>(val cause: Throwable, val retry: (() -> Unit)?) : AsyncResult<T>() {
    override fun data(): T? = null
}

/** The action `StatefulViewModel.reset()` emits. */
object ResetAction
