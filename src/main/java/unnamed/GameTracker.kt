package unnamed

/** The host's registration for the game's analytics: its listener. */
class GameTracker(val listener: Any)
