package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Display settings the host may give the game (showTopBar, showBackButton, bottomPadding); empty by default. */
object AppSettings {
    val values: MutableMap<String, String> = ConcurrentHashMap()
}
