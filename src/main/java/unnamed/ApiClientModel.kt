package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import rbak.dtv.api.android.base.APIClientModel

/**
 * Holds the settings every content API request is made with ([APIClientModel]): namespace,
 * base urls, locale and country. The setup replaces them once the session tells the territory.
 */
class ApiClientModel(initial: APIClientModel) {
    private val state = MutableStateFlow(initial)

    /** The current settings; it emits again when they change. */
    val apiClientModel: StateFlow<APIClientModel> = state.asStateFlow()

    /** The settings as they are now. */
    fun snapshot(): APIClientModel = state.value

    fun update(model: APIClientModel) {
        state.value = model
    }
}
