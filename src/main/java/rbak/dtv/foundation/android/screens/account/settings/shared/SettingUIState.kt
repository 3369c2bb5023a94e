package rbak.dtv.foundation.android.screens.account.settings.shared

import kotlinx.coroutines.flow.Flow
import kotlinx.collections.immutable.ImmutableList

/**
 * Common interface for UI state management of a setting.
 */
sealed interface SettingUIState<E> {
    /** [Flow] that emits the currently selected option as a display String.
     */
    val selectedOptionDisplayName: Flow<String>

    /**
     * Invoked when an item is selected in UI.
     */
    fun onItemSelected(optionString: String)

    /**
     * Maps [optionString] to the String that is displayed in the UI.
     */
    fun getDisplayOptionName(optionString: String): String

    /**
     * The raw selected option. Use selectedOptionDisplayName for the text shown in the UI.
     */
    val selectedOption: Flow<String>

    val options: ImmutableList<String>
}
