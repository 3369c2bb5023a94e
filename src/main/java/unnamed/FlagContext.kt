package unnamed

/** What a flag is read for; the flag manager's default reads ignore it. */
interface FlagContext
