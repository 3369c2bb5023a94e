package unnamed

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json
import timber.log.Timber

/** Keeps the signed-in user's tokens (an [OAuthResponse]) in the app's private preferences. */
class AccountStorage(context: Context) {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private val _session = MutableStateFlow(read())

    /** The stored session; null when nobody is signed in. */
    val session: StateFlow<OAuthResponse?> = _session.asStateFlow()

    fun save(session: OAuthResponse) {
        preferences.edit().putString(KEY_SESSION, Json.encodeToString(OAuthResponse.serializer(), session)).apply()
        _session.value = session
    }

    fun clear() {
        preferences.edit().remove(KEY_SESSION).apply()
        _session.value = null
    }

    /** A stored value that no longer decodes counts as no session. */
    private fun read(): OAuthResponse? =
        preferences.getString(KEY_SESSION, null)?.let { stored ->
            runCatching { Json.decodeFromString(OAuthResponse.serializer(), stored) }
                .onFailure { Timber.w(it, "Dropping an unreadable account session") }
                .getOrNull()
        }

    private companion object {
        const val PREFERENCES_NAME = "account"
        const val KEY_SESSION = "session"
    }
}
