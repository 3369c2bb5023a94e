package unnamed

import kotlinx.coroutines.flow.StateFlow

/** Whether the app is in the foreground. Implemented by [AppLifecycleObserver]. */
interface AppLifecycleApi {
    val lifecycleState: StateFlow<AppLifecycleState>
}
