package unnamed

import timber.log.Timber

/** The app logs through Timber; AppLogger is its name in these files. */
typealias AppLogger = Timber
