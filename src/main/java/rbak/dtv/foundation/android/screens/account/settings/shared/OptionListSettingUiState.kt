package rbak.dtv.foundation.android.screens.account.settings.shared

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.collections.immutable.ImmutableList

/**
 * Implementation of [SettingUIState] that supports user selection of an [options] list.
 *
 * @param initialValue The initially selected String option.
 * @param options List of all the options for this setting.
 * @param onItemSelected Function that executes when [onItemSelected] is called from the UI with an
 * option other than the currently selected one.
 * @param displayName Optional function that maps an option to the String displayed on the UI
 * instead of the option itself.
 */
class OptionListSettingUiState(
    initialValue: String,
    val onItemSelected: (String) -> Unit,
    private val displayName: (String) -> String = { it },
    override val options: ImmutableList<String>,
) : SettingUIState<String> {
    private val _selectedOption = MutableStateFlow<String>(initialValue)
    override val selectedOption: StateFlow<String> = _selectedOption.asStateFlow()

    override val selectedOptionDisplayName: Flow<String> =
        _selectedOption.map { option -> getDisplayOptionName(option) }

    override fun getDisplayOptionName(optionString: String): String = displayName(optionString)

    override fun onItemSelected(optionString: String) {
        // Reselecting the current option is a no-op, so onItemSelected fires only on an actual
        // change.
        if (optionString != _selectedOption.value) {
            // The state is set before the callback, so selectedOption already holds the new value
            // if the callback reads it.
            _selectedOption.value = optionString
            onItemSelected.invoke(optionString)
        }
    }

    // Changes the selection without calling onItemSelected, so updating the state from outside
    // never re-triggers the callback.
    fun updateState(option: String) {
        if (option != _selectedOption.value) {
            _selectedOption.value = option
        }
    }
}
