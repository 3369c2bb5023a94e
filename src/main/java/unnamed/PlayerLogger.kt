package unnamed

import timber.log.Timber

/** The player logs through Timber. */
object PlayerLogger {
    val instance: Timber.Forest
        get() = Timber.Forest

    fun warn(message: String) = Timber.w(message)
}
