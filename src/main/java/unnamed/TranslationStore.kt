package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** The game's texts by key; null until translations are loaded, so every text shows its default. */
object TranslationStore {
    val translations: MutableStateFlow<Map<String, String>?> = MutableStateFlow(null)
}
