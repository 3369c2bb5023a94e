/*
 * Models how an up-next prompt ends, as four singletons plus an Error case with nullable details.
 * shouldExitPlayer is true only for Error and Dismiss.
 */
package rbak.dtv.foundation.android.models.enums

sealed class UpNextInteraction {

    data object Default : UpNextInteraction()

    data object Click : UpNextInteraction()

    data object Auto : UpNextInteraction()

    data class Error(
        val videoId: String?,
        val errorCode: Int?,
        val errorMessage: String?
    ) : UpNextInteraction()

    data object Dismiss : UpNextInteraction()

    /**
     * check if playback should be finished
     */
    val shouldExitPlayer: Boolean = this is Error || this is Dismiss
}
