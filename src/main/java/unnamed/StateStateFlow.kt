package unnamed

import kotlinx.coroutines.flow.StateFlow

typealias StateStateFlow = StateFlow<*>
