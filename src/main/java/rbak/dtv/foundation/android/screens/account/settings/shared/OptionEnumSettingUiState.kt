/*
 * Adapts an enum to a string-based setting UI state. Options are exposed as enum names, and the
 * current selection is held as a name in a StateFlow that also drives the display-name flow.
 * onItemSelected handles user picks and notifies the callback. updateState syncs the selection
 * from outside without notifying.
 */
package rbak.dtv.foundation.android.screens.account.settings.shared

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

open class OptionEnumSettingUiState<E : Enum<E>>(
    initialValue: E? = null,
    private val onItemSelected: (E) -> Unit,
    private val displayName: (E) -> String = { t -> t.name },
    options: () -> PersistentList<E>
) : SettingUIState<E> {

    private val enumValues = options()

    override val options: PersistentList<String> =
        enumValues.map { it.name }.toPersistentList()

    // An empty string means no selection, since it can match no enum name.
    private val _selectedOption = MutableStateFlow(
        value = initialValue?.name ?: ""
    )

    override val selectedOption = _selectedOption.asStateFlow()

    override val selectedOptionDisplayName: Flow<String> =
        _selectedOption.map { transform -> getDisplayOptionName(transform) }

    // Strings that match no option, including the empty one, are returned unchanged.
    override fun getDisplayOptionName(optionString: String): String {
        val t = enumValues.firstOrNull { it.name == optionString }
        return if (t != null) {
            displayName(t)
        } else optionString
    }

    override fun onItemSelected(optionString: String) {
        val selected = enumValues.firstOrNull { it.name == optionString }
        // An unknown name or a repeat of the current one changes nothing, so the callback fires
        // only on a real change.
        if (selected != null && selected.name != _selectedOption.value) {
            _selectedOption.value = selected.name
            onItemSelected.invoke(selected)
        }
    }

    // Unlike onItemSelected, this never invokes the callback; a null option clears the selection.
    fun updateState(option: E?) {
        if ((option?.name ?: "") != _selectedOption.value) {
            _selectedOption.value = option?.name ?: ""
        }
    }
}
