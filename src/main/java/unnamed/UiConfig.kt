package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Layout settings the host may give the game's web screen (topPadding); empty by default. */
object UiConfig {
    val values: MutableMap<String, String> = ConcurrentHashMap()
}
