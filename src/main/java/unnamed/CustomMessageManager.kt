/*
 * Handles a custom cast message channel in both directions. An incoming message is parsed as JSON,
 * and its "event" field picks a PlaybackEvent2 case. The session, background and DVR flags from
 * those events go into one state flow, which callers read through stateFlow. Outgoing commands are
 * turned into JSON by PlayerCommand and sent through the session held by CastConnectionManager, on
 * the namespace read from resources. Parse and send failures are logged and swallowed, so neither
 * direction throws to its caller.
 */
package unnamed

import android.content.Context
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.dorrilix.player.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class CustomMessageManager(
    context: Context,
    private val sessionManager: CastConnectionManager
) : Cast.MessageReceivedCallback {
    /**
     * Starts from a default ChromecastCustomSessionState. Each handled event changes only its own
     * field through copy, and the other fields keep their values.
     */
    private val state = MutableStateFlow(ChromecastCustomSessionState())
    val stateFlow = state.asStateFlow()
    /**
     * Read once at construction and used for every outgoing message.
     */
    private val namespace: String = context.getString(R.string.chromecast_custom_namespace)

    override fun onMessageReceived(
        castDevice: CastDevice,
        incNamespace: String,
        message: String
    ) {
        Timber.i(
            "$TAG Received custom message from ${castDevice.deviceId} \n" +
                    "            on namespace $incNamespace: $message"
        )

        val jsonObject: JSONObject
        try {
            // Malformed JSON ends handling before any state change.
            jsonObject = JSONObject(message)
        } catch (exception: JSONException) {
            Timber.e(exception, "$TAG Error parsing JSON from custom message")
            return
        }

        // Parse the event type; a parse failure ends handling
        val receivedEvent: PlaybackEvent2? = try {
            // A missing "event" key reaches fromValue as an empty string, because optString
            // returns "" when the key is absent.
            PlaybackEvent2.Companion.fromValue(jsonObject.optString("event"))
        } catch (e: RuntimeException) {
            Timber.e("Error parsing message: ${e.message}")
            return
        }

        when (receivedEvent) {
            PlaybackEvent2.NERD_MODE_STATUS -> {
                // This status is only logged and leaves the state unchanged.
                val enabledMessage = jsonObject.optBoolean(PlaybackEvent2.NERD_MODE_STATUS.eventReceiverKey)
                Timber.d("Received nerd mode status: $enabledMessage")
            }
            PlaybackEvent2.SESSION_STATUS -> {
                val isSuccess =
                    jsonObject.optString(PlaybackEvent2.SESSION_STATUS.eventReceiverKey)
                Timber.d("$TAG Received session status: $isSuccess")

                // On "error" the state is left as it was. Any value other than "success",
                // including an empty or missing one, sets isSessionConnected to false.
                if (isSuccess == "error") {
                    val errorMessage = jsonObject.optString("msg")
                    Timber.e("$TAG Session status error $errorMessage")
                    return
                }

                state.update { currentState ->
                    currentState.copy(
                        isSessionConnected = isSuccess == "success",
                    )
                }
            }
            PlaybackEvent2.RECEIVER_IN_BACKGROUND -> {
                val isInBackgroundStr = jsonObject.optString(PlaybackEvent2.RECEIVER_IN_BACKGROUND.eventReceiverKey)
                // The check ignores case, so "TRUE" and "true" both give true. A missing key or
                // any other text gives false.
                val isInBackground = isInBackgroundStr.equals("true", ignoreCase = true)
                Timber.d("$TAG Received receiver in background status: $isInBackgroundStr")

                state.update { currentState ->
                    currentState.copy(
                        isReceiverInBackground = isInBackground,
                    )
                }
            }
            PlaybackEvent2.DVR_STATUS -> {
                val isDVRStreamString = jsonObject.optString(PlaybackEvent2.DVR_STATUS.eventReceiverKey)
                // Same case-insensitive rule as above: only some casing of "true" marks the stream
                // as DVR.
                val isDVRStream = isDVRStreamString.equals("true", ignoreCase = true)
                Timber.d("$TAG Received DVR status: $isDVRStreamString")

                state.update { currentState ->
                    currentState.copy(
                        isDVRStream = isDVRStream
                    )
                }
            }
            else -> return
        }
    }

    /**
     * Builds, serializes, and sends a custom JSON command to the cast device.
     *
     * @param command The command to send.
     * @param payload The data required for the command, or null if not required.
     */
    fun sendCustomMessage(
        command: PlayerCommand,
        payload: Delays?
    ) {
        val castSession = sessionManager.session
        // Only a session that exists but is not connected stops here. With no session at all, the
        // JSON is still built and logged, and the safe call below skips the send.
        if (castSession != null && !castSession.isConnected) {
            Timber.w("$TAG CastSession not connected. Cannot send custom message.")
            return
        }

        try {
            // An IllegalArgumentException thrown while building the JSON is logged with the
            // command name and payload. Any other exception is logged with the name only.
            val messageJson = command.toJson(payload).toString()
            Timber.d("$TAG Sending custom message: $messageJson")

            // Send message to the Chromecast using properly namespaced channel
            sessionManager.session?.sendMessage(namespace, messageJson)
                ?.setResultCallback(TrackResultLogger.CUSTOM_MESSAGE)
        } catch (e: IllegalArgumentException) {
            Timber.e(
                e,
                "$TAG Invalid arguments for building command \n" +
                        "                    '${command.commandName}'. Payload was: $payload"
            )
        } catch (e: Exception) {
            Timber.e(e, "$TAG Exception while sending custom command '${command.commandName}'.")
        }
    }

    private companion object {
        const val TAG = " CustomMessageManager"
    }
}
