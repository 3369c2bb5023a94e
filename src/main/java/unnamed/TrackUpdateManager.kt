package unnamed

/** Reports the player's events and tracks to the player's listeners. */
interface TrackUpdateManager
