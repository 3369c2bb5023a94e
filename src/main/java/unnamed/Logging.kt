package unnamed

import timber.log.Timber

/** The app logs through Timber; Logging is its name in these files. */
typealias Logging = Timber
