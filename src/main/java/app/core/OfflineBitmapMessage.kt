/*
 * Supplies the fixed log text for skipping a bitmap download while the cache is offline.
 */
package app.core

internal class OfflineBitmapMessage : Function0<String> {
    override fun invoke(): String {
        return "Cache is currently in offline mode. Not downloading bitmap."
    }
}
