/*
 * Creates TV input sessions for the live TV input. Before each session is built, the input id is
 * passed to the configuration manager and the configuration is loaded on an IO coroutine. The load
 * result tells the factory how to build the session.
 */
package rbak.dtv.foundation.android.amazon.live.tv.services

import android.media.tv.TvInputService
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceConfigurationInterface
import rbak.dtv.foundation.android.amazon.live.tv.managers.LiveTvInputSessionFactory
import timber.log.Timber

/**
 * Live TV input service
 */
@AndroidEntryPoint
class LiveTvInputService : Hilt_LiveTvInputService() {

    @Inject
    lateinit var liveTvInputSessionFactory: LiveTvInputSessionFactory

    @Inject
    lateinit var tvInputServiceManager: TvInputServiceConfigurationInterface

    /**
     * SupervisorJob keeps one failed load from cancelling the scope, so later onCreateSession
     * calls can still run work on it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onCreateSession(inputId: String): TvInputService.Session {
        // Blocks until the configuration for this input is loaded; false if loading failed
        val isConfigLoaded = runBlocking {
            try {
                scope.async {
                    // The input id is handed over first, inside the same coroutine, before
                    // loadConfiguration runs.
                    tvInputServiceManager.liveTvInputId(inputId)
                    tvInputServiceManager.loadConfiguration()
                }.await()
            } catch (e: Exception) {
                // Cancellation is rethrown rather than turned into false, so a cancelled wait
                // still leaves runBlocking as cancellation.
                if (e is CancellationException) throw e
                Timber.e(e, "Failed to check if the configuration is loaded")
                false
            }
        }

        // A session is created even when loading failed or threw; it is then built with
        // isConfigLoaded set to false.
        return sessionCreated(liveTvInputSessionFactory.create(inputId, isConfigLoaded))
    }
}
