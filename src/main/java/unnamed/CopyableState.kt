package unnamed

/** Marks the game's screen states, which change only through copies. */
interface CopyableState
