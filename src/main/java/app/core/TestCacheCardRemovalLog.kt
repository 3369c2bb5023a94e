/*
 * Builds a log line naming the card removed from the test cache.
 */
package app.core

internal class TestCacheCardRemovalLog(private val cardId: String) : Function0<String> {
    override fun invoke(): String {
        return "Removing card from test cache: $cardId"
    }
}
