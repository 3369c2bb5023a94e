package unnamed

import timber.log.Timber

/** The app logger's instance, as the code reads it (`Timber.logger.d(...)`): Timber's forest itself. */
val Timber.Forest.logger: Timber.Forest
    get() = this
