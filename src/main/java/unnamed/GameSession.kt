package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.squareup.moshi.Moshi
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

private val Context.gameSessionStore: DataStore<Preferences> by preferencesDataStore(name = "mol_game_session")

/**
 * The game's signed-in session, kept on the device: the session token under [key] and the game
 * user, as JSON, under [userIdKey].
 */
class GameSession @Inject constructor(@ApplicationContext context: Context) {
    val repository: DataStore<Preferences> = context.applicationContext.gameSessionStore

    val key: Preferences.Key<String> = stringPreferencesKey("game_session_token")

    val userIdKey: Preferences.Key<String> = stringPreferencesKey("game_user")

    val json: Moshi = Moshi.Builder().build()
}
