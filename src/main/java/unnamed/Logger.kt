package unnamed

import timber.log.Timber

/** The app logs through Timber; Logger is its name in these files. */
typealias Logger = Timber
