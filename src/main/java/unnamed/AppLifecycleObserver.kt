package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Follows the process lifecycle ([lifecycleOwner], the ProcessLifecycleOwner): the app is
 * foregrounded from its first started activity to the last stopped one. The application adds this
 * observer to [lifecycleOwner] at start.
 */
class AppLifecycleObserver(val lifecycleOwner: LifecycleOwner) : AppLifecycleApi, DefaultLifecycleObserver {
    private val state = MutableStateFlow(AppLifecycleState.BACKGROUNDED)

    override val lifecycleState: StateFlow<AppLifecycleState> = state.asStateFlow()

    /** True while the app is in the foreground. */
    override val isForeground = MutableStateFlow(false)

    override fun onStart(owner: LifecycleOwner) {
        state.value = AppLifecycleState.FOREGROUNDED
        isForeground.value = true
    }

    override fun onStop(owner: LifecycleOwner) {
        state.value = AppLifecycleState.BACKGROUNDED
        isForeground.value = false
    }
}
