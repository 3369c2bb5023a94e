/*
 * Maps each player command to the name sent on the wire and, optionally, to the payload class it
 * expects, and serializes a command with its payload into a JSONObject. toJson always writes the
 * command name, then checks the payload against the expected class. It copies payload fields only
 * when the payload is an InitPayload.
 */
package unnamed

import kotlin.reflect.KClass
import unnamed.Delays.AudioTrackListPayload
import unnamed.Delays.CaptionListPayload
import unnamed.Delays.CaptionsOffPayload
import unnamed.Delays.CaptionsOnPayload
import unnamed.Delays.CurrentAudioTrackPayload
import unnamed.Delays.DvrPayload
import unnamed.Delays.InitPayload
import unnamed.Delays.NerdModePayload
import unnamed.Delays.SelectAudioTrackPayload

import org.json.JSONObject

/**
 * A null payloadDef means the command must be sent without a payload, and toJson enforces that
 * with require.
 */
enum class PlayerCommand(val commandName: String, private val payloadDef: KClass<out Delays>?) {

    INITIALIZE("init", InitPayload::class),

    TOGGLE_NERD_MODE("nerdMode", NerdModePayload::class),

    ENABLE_CAPTIONS("ccOn", CaptionsOnPayload::class),
    DISABLE_CAPTIONS("ccOff", CaptionsOffPayload::class),
    REQUEST_CAPTION_LIST("ccList", CaptionListPayload::class),
    REQUEST_CURRENT_CAPTIONS("ccCurrent", AbstractBaseEntity::class),

    SELECT_AUDIO_TRACK("audioTrack", SelectAudioTrackPayload::class),
    REQUEST_AUDIO_TRACK_LIST("audioList", AudioTrackListPayload::class),
    REQUEST_CURRENT_AUDIO_TRACK("audioCurrent", CurrentAudioTrackPayload::class),

    CHECK_DVR("dvr", DvrPayload::class);

    fun toJson(payload: Delays?): JSONObject? {
        val json = JSONObject()
        json.put("command", this.commandName)
        if (this.payloadDef != null) {
            // A missing or mismatched payload is only reported; serialization goes on
            if (payload == null) {
                Errors.report(
                    "Payload instance is required for command '${this.commandName}" +
                            "' \n                        (expected ${payloadDef.simpleName}), but was null."
                )
            } else if (payload::class != payloadDef) {
                Errors.report(
                    "Payload type mismatch for command '${this.commandName}" +
                            "'. \" +\n                            \"Expected ${payloadDef.simpleName}" +
                            ", \n                            got ${payload::class.simpleName}."
                )
            }
            // Only InitPayload adds fields; any other payload, even a matching one, yields just
            // the command key, so DISABLE_CAPTIONS gives {"command":"ccOff"}.
            when (payload) {
                is InitPayload -> {
                    json.put("optout", payload.optOut)
                    json.put("gdpr", payload.gdpr)
                    json.put("locale", payload.locale)
                    json.put("countryCode", payload.countryCode)
                    // A null entitlements value is written as JSONObject.NULL so that the key is
                    // still present in the output.
                    json.put("entitlements", payload.entitlements ?: JSONObject.NULL)
                    json.put("audioLanguage", payload.audioLanguage)
                }
            }
        } else {
            // With no expected type, any payload throws IllegalArgumentException instead of being
            // reported. The message can read the payload class with !! because require only fails
            // when the payload is non-null.
            require(payload == null) {
                "Command '${this.commandName}" +
                        "' \n                expects no payload data structure (payloadDef is null), \n                but one was provided: " +
                        "${payload!!::class.simpleName}"
            }
        }
        // Never null despite the return type: every path that does not throw returns the built
        // object.
        return json
    }
}
