package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/** Whether the app is in the foreground. Implemented by [AppLifecycleObserver]. */
interface AppLifecycleApi {
    val lifecycleState: StateFlow<AppLifecycleState>

    /** Whether the app is in the foreground, as [lifecycleState] changes. */
    val isForeground: Flow<Boolean> get() = lifecycleState.map { it == AppLifecycleState.FOREGROUNDED }
}

/** The app's lifecycle under the name the favorites manager gives it. */
typealias AppLifecycle = AppLifecycleApi
