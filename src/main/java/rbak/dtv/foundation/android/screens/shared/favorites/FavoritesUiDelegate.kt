package rbak.dtv.foundation.android.screens.shared.favorites

import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface
import unnamed.AccountManager
import timber.log.Timber
import unnamed.ClassMapHolder
import unnamed.ClassMapWrapper
import unnamed.FavoriteRepository
import unnamed.PairedProvider
import unnamed.PendingActionHandler
import unnamed.pairedFlow
import unnamed.ProductModel

/**
 * Shared UI-level favorite management.
 *
 * Responsibilities:
 * - Observe favorite IDs
 * - Add/remove favorites
 * - Enforce login gating (starts login when a guest adds or removes)
 * - If logged in, add immediately
 * - Expose one-shot events for navigation and messages
 * - Delegate product caching to [ScreenDataInterface]
 */
class FavoritesUiDelegate @Inject constructor(
    private val favorites: FavoriteRepository,
    private val availability: FavoritesAvailability,
    private val accountManager: AccountManager,
    private val pendingActionHolder: ClassMapHolder,
    private val pendingActionHandler: PendingActionHandler,
    private val favoriteAddEvents: FavoriteAddEvents,
    private val screenDataManager: ScreenDataInterface,
) {
    val favoriteIds: Flow<List<String>> = favorites.favoritesFlow

    private val _navigationEvents = Channel<FavoritesNavigationEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to one collector only.
     */
    val navigationEvents: Flow<FavoritesNavigationEvent> = _navigationEvents.receiveAsFlow()

    private val _messageEvents = Channel<FavoriteMessage>(Channel.BUFFERED)
    val messageEvents: Flow<FavoriteMessage> = _messageEvents.receiveAsFlow()

    private suspend fun reportingErrors(block: suspend () -> Unit): Boolean = try {
        block()
        true
    } catch (error: CancellationException) {
        // Cancellation must propagate; catching it here would turn a cancelled toggle into an
        // error message and a false result.
        throw error
    } catch (_: Throwable) {
        // trySend never suspends; if the buffer is full, the message is dropped.
        _messageEvents.trySend(FavoriteMessage.Error)
        false
    }

    /**
     * This reads the current snapshot without suspending.
     */
    internal fun favoriteToggleDecision(id: String): FavoriteToggleDecision = FavoriteToggleDecision(
        productId = id,
        isFavoriteAfterToggle = id !in favorites.favoritesFlow.value
    )

    /**
     * Whether [id] is currently among the favorites.
     */
    suspend fun isFavorite(id: String): Boolean = id in favorites.favoritesFlow.first()

    suspend fun isFavoritesEnabled(): Boolean = availability()

    /**
     * If guest: kicks off login flow wiring pending add.
     * If authenticated: adds immediately.
     */
    private suspend fun addFavorite(id: String) {
        val authenticated = accountManager.isLoggedIn.first()
        if (!authenticated) {
            // Pending actions are keyed by class, so only the latest guest add is kept and
            // completed after login.
            val action = ToggleFavoritePostLoginAction(productId = id)
            // Remember the add so it can be completed after login
            (pendingActionHolder as ClassMapWrapper).pendingActions.update { actions ->
                actions + (ToggleFavoritePostLoginAction::class to action)
            }

            _navigationEvents.trySend(FavoritesNavigationEvent.ToLogin)
        } else {
            addNow(id)
        }
    }

    /**
     * Removes immediately if authenticated.
     */
    private suspend fun removeFavorite(id: String) {
        val authenticated = accountManager.isLoggedIn.first()
        if (!authenticated) {
            // A guest remove stores no pending action, unlike an add.
            _navigationEvents.trySend(FavoritesNavigationEvent.ToLogin)
        } else {
            favorites.removeFavorite(id)
            _messageEvents.trySend(FavoriteMessage.Removed(id))
        }
    }

    /**
     * Toggle based on current state.
     */
    internal suspend fun toggleFavorite(decision: FavoriteToggleDecision): Boolean = reportingErrors {
        if (decision.isFavoriteAfterToggle) addFavorite(decision.productId) else removeFavorite(decision.productId)
    }

    suspend fun toggleFavorite(id: String): Boolean = toggleFavorite(favoriteToggleDecision(id))

    /**
     * Toggles favorite and keeps the product cached; the cache ownership is released
     * when the toggle fails or is cancelled.
     */
    suspend fun toggleFavorite(product: ProductModel) {
        // The decision is taken once, before caching, so the cache and the toggle agree on the
        // direction even if the favorites change in between.
        val decision = favoriteToggleDecision(product.id)
        val ownership = try {
            // A null result ends the call without toggling.
            screenDataManager.cacheFavoriteProduct(product, decision.isFavoriteAfterToggle)
                ?: return
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Timber.e(error, "Failed to cache favorite product")
            // Caching failed, so there is no ownership to release, but the toggle still goes
            // ahead.
            toggleFavorite(decision)
            return
        }

        try {
            val success = toggleFavorite(decision)
            // On success the cache keeps the ownership; it is released only when the toggle
            // reported an error.
            if (!success) screenDataManager.releaseFavoriteProductOwnership(ownership)
        } catch (error: CancellationException) {
            // The release runs under NonCancellable because a suspend call in an already cancelled
            // coroutine would otherwise throw before the ownership is released.
            withContext(NonCancellable) { screenDataManager.releaseFavoriteProductOwnership(ownership) }
            throw error
        }
    }

    /**
     * Immediately adds favorite and raises added event.
     */
    private suspend fun addNow(id: String) {
        favorites.addFavorite(id)
        favoriteAddEvents.notifyAdded(id)
        _messageEvents.trySend(FavoriteMessage.Added(id))
    }

    /**
     * Observe post-login favorite additions and apply them.
     */
    fun observePendingAdds(scope: CoroutineScope) {
        val handler = pendingActionHandler as PairedProvider
        scope.launch {
            handler.pairedFlow(ToggleFavoritePostLoginAction::class) { action: ToggleFavoritePostLoginAction ->
                reportingErrors {
                    // Products already favorited are skipped, so an add that already took effect
                    // is not repeated and sends no second Added message.
                    if (!isFavorite(action.productId)) addNow(action.productId)
                }
            }
        }
    }
}
