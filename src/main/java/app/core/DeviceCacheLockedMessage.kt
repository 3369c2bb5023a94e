/*
 * Supplies the fixed log text for waiting on a locked device cache.
 */
package app.core

internal class DeviceCacheLockedMessage : () -> String {
    override fun invoke() = "Device cache was locked, waiting."
}
