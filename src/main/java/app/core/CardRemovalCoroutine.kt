/*
 * Deletes each listed key from the card store's shared preferences, logging every key before its
 * removal.
 */
package app.core

import com.braze.support.BrazeLogger.brazelog
import kotlinx.coroutines.CoroutineScope

internal class CardRemovalCoroutine(
    private val storage: SharedPreferencesStore,
    private val keysToRemove: List<String>
) {
    suspend fun removeCards(coroutineValue: CoroutineScope) {
        val editor = storage.sharedPreferences.edit()
        for (key in keysToRemove) {
            coroutineValue.brazelog(message = CardRemovalMessage(key))
            editor.remove(key)
        }
        // One apply after the loop commits all the removals together, and an empty list changes
        // nothing.
        editor.apply()
    }
}
