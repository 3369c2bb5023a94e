package unnamed

/**
 * The TV sign-in screen's state: a device code is being asked for, the code to show ([Success]),
 * or the sign-in service could not give one ([Error]).
 */
sealed class TvAuthenticationState<out T> {
    object Loading : TvAuthenticationState<Nothing>()

    data class Error(val throwable: Throwable?) : TvAuthenticationState<Nothing>()

    data class Success<out T>(val data: T) : TvAuthenticationState<T>()
}
