package unnamed

import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import timber.log.Timber

/**
 * Loads the game's configuration into [WebConfigStore] and gives the stored configuration as a flow.
 */
class InitializeGameUseCase @Inject constructor(private val repository: MolGameConfigRepository) {

    /** The game family the configuration is loaded for. */
    enum class GameType { ICC }

    /**
     * When loading fails the configuration loaded before stays; the flow emits once one is there.
     */
    suspend operator fun invoke(gameType: GameType = GameType.ICC): Flow<WebConfig> {
        try {
            repository.getConfig()?.let { WebConfigStore.config.value = it }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Loading the %s game configuration failed", gameType)
        }
        return WebConfigStore.config.filterNotNull()
    }
}
