/*
 * Defers the storage read until invoked, then returns the store's value at the fixed timestamp on
 * each call.
 */
package app.core

internal class StorageValueSupplier(
    private val timestamp: Long,
    private val store: TimedStorage
) : () -> Any {
    override fun invoke() = this.store.valueAt(this.timestamp)
}
