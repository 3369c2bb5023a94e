package rbak.dtv.foundation.android.screens.shared.favorites

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Cross-ViewModel event that signals whenever a product is added to favorites,
 * regardless of *where* the add originated.
 *
 * Singleton-scoped via `@Singleton`: every consumer resolves the same instance,
 * so cross-VM communication doesn't require passing channels through constructors.
 */
@Singleton
class FavoriteAddEvents @Inject constructor() {

    /**
     * Without this buffer, tryEmit would fail whenever a collector is still handling an earlier
     * ID. With it, up to 16 IDs can queue for a slow collector.
     */
    private val _adds = MutableSharedFlow<String>(extraBufferCapacity = 16)

    /**
     * Hot broadcast of product IDs that were just added to favorites. No replay,
     * so an event emitted while nothing is collecting is dropped.
     */
    val adds: SharedFlow<String> = _adds.asSharedFlow()

    /**
     * Signal that [productId] was just added to favorites. No-op if nothing is
     * currently collecting.
     */
    fun notifyAdded(productId: String) {
        // The result is ignored. A false return means the buffer was full and this ID is lost.
        _adds.tryEmit(productId)
    }
}
