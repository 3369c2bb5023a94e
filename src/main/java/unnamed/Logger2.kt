package unnamed

import timber.log.Timber

/** The app logs through Timber; Logger2 is its name in these files. */
typealias Logger2 = Timber
