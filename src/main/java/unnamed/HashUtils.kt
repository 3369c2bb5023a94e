package unnamed

/** Text helpers of the game's generated JSON adapters. */
object HashUtils {
    /** [text] built in a buffer of [capacity] characters, as the adapters' toString gives it. */
    fun generatedName(capacity: Int, text: String): String = StringBuilder(capacity).append(text).toString()
}
