/*
 * Stores the given brand string under the brand key, overwriting any earlier brand, and the brand
 * reader emits it as-is.
 */
package rbak.dtv.foundation.android.managers

import androidx.datastore.preferences.core.MutablePreferences

internal class SelectedBrandSetter(private val brand: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
                    preferences.set(AppConfigManager.Keys.BRAND, brand)
                }
}
