package rbak.dtv.foundation.android.interfaces

import Lh.e_2

import Uh.g_2

/**
 * Provides data and business logic to build Setting Options view.
 */
interface SettingOptionsViewModel {

    /**
     * List of available options for the setting.
     */
    val options: e_2

    /**
     * Current selected option.
     */
    val selectedOption: g_2

    /**
     * Called on each option item click.
     *
     * @param option String keyword representing the selected option.
     */
    fun onItemSelected(option: String)
}
