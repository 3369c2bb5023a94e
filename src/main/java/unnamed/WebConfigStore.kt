package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** The game configuration last loaded by InitializeGameUseCase; null until one has loaded. */
object WebConfigStore {
    val config: MutableStateFlow<WebConfig?> = MutableStateFlow(null)
}
