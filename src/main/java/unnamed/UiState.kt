package unnamed

/**
 * The state a `StateViewModel` shows: nothing asked yet, loading (with the data so far, if any),
 * the loaded data, or an error with the data to keep showing and the intent that failed.
 */
sealed class UiState<out T> {
    object Initial : UiState<Nothing>()

    class Loading<out T>(val data: T?) : UiState<T>()

    class Success<out T>(val data: T) : UiState<T>()

    class Error<out T>(val data: T?, val throwable: Throwable, val intent: Any? = null) : UiState<T>()
}

/** The error state under the name the screens use. */
typealias ErrorViewState<T> = UiState.Error<T>

/** The loaded state under the name the program screen uses. */
typealias ValueWrapper<T> = UiState.Success<T>
