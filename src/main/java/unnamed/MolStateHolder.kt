package unnamed

/*
 * Game (MOL) pieces of the singleton component (ProviderFactory cases 89, 90, 187, 188, 192-194,
 * 216): each is built with nothing.
 */

/** The game's state. */
class MolStateHolder

/** The game's events. */
class MolEventHolder

/** Sets up the game's events. */
object MolEventInitializer {
    fun init(config: Any?) = Unit
}

/** The game's data kept on the device. */
class MolLocalSource

/** The game's sign-in. */
class MolAuthManager

/** The game's cache. */
class MolCache

/** Maps the game's answers. */
class MolMapper

/** Formats the game's values. */
class MolFormatter

/** The device the game runs on. */
class MolDeviceInfo
