/*
 * Keeps session JSON in a SharedPreferences file, with each entry keyed by session id, and marks
 * the open session under the "current_open_session" key. upsertSession writes a session and then
 * sets or clears that marker, getOpenSession follows the marker back to the stored JSON, and
 * removeSession deletes an entry and clears the marker if it pointed there. Every write goes
 * through one editor and apply(), so its changes are visible in memory at once and reach disk
 * asynchronously.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import com.braze.support.BrazeLogger.Priority.E
import com.braze.support.BrazeLogger.brazelog
import com.braze.support.DateTimeUtils
import com.braze.support.StringUtils
import org.json.JSONException
import org.json.JSONObject

internal class SessionStorage(context: Context, apiKey: String?, userId: String?) : SessionStore {

    private val sharedPreferences: SharedPreferences
    init {
        // The file name is the fixed base name plus a suffix computed from the context, apiKey and
        // userId.
        val suffix = StringUtils.getCacheFileSuffix(context, apiKey, userId)
        sharedPreferences = context.getSharedPreferences("com.appboy.storage.session_storage" + suffix, Context.MODE_PRIVATE)
    }

    override fun upsertSession(session: Session) {
        val sessionId = session.metadata.id
        val sessionJSON = session.forJsonPut()
        val editor = sharedPreferences.edit()
        // A session without end_time is stamped with the current time in seconds; if the put
        // throws, the error is logged and the session is still saved without it.
        if (!sessionJSON.has("end_time")) {
            try {
                sessionJSON.put(
                    "end_time",
                    DateTimeUtils.nowInSecondsPrecise()
                )
            } catch (e: JSONException) {
                brazelog(
                    priority = E,
                    throwable = e,
                    messageBuilder = SessionEndTimeErrorLog
                )
            }
        }
        editor.putString(sessionId, sessionJSON.toString())
        // An open session becomes the marked one, but a closed session clears the marker only if
        // it is the marked one, so closing an older session leaves a newer open session marked.
        if (!session.isClosed) {
            // set current open session
            editor.putString("current_open_session", sessionId)
        } else {
            val currentOpenId = sharedPreferences.getString("current_open_session", "")
            if (currentOpenId == sessionId) {
                // clear current open session
                editor.remove("current_open_session")
            }
        }
        editor.apply()
    }

    override fun getOpenSession(): SessionTimeRecord? {
        // When no session is marked open, this returns null without reading or parsing any JSON.
        if (!sharedPreferences.contains("current_open_session")) {
            brazelog(messageBuilder = NoSessionOpenLog)
            return null
        }

        try {
            val sessionId = sharedPreferences.getString("current_open_session", "")
            // A stored value that fails to parse is logged in the catch below and yields null
            // rather than a partial record.
            val json = JSONObject(sharedPreferences.getString(sessionId, "") ?: "")
            return SessionTimeRecord(json)
        } catch (e: JSONException) {
            brazelog(priority = E, throwable = e, messageBuilder = SessionParseErrorLog)
            return null
        }
    }

    override fun removeSession(sessionId: String) {
        val editor = sharedPreferences.edit()
        editor.remove(sessionId)
        // The marker is read from the preferences before apply, so this check sees the state
        // before the removal.
        val currentOpenSessionId = sharedPreferences.getString("current_open_session", null)
        if (sessionId == currentOpenSessionId) {
            editor.remove("current_open_session")
        }
        editor.apply()
    }
}
