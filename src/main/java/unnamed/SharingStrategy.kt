package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.SharingStarted

/** When a view model's state flow runs its upstream. */
interface SharingStrategy {
    fun sharingStarted(viewModel: ViewModel): SharingStarted
}

/**
 * Runs while the screen collects the state, and for [stopTimeoutMillis] after the last collector
 * leaves, so a configuration change does not restart the work.
 */
class KeepAlive(private val stopTimeoutMillis: Long) : SharingStrategy {
    override fun sharingStarted(viewModel: ViewModel): SharingStarted =
        SharingStarted.WhileSubscribed(stopTimeoutMillis)
}
