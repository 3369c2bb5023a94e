/*
 * Builds a message naming the key requested before the disk cache finished starting.
 */
package app.core

internal class DiskCacheNotReadyLog(private val key: String) : Function0<String> {
    override fun invoke(): String {
        return "Disk cache still starting. Cannot retrieve key from disk cache: $key"
    }
}
