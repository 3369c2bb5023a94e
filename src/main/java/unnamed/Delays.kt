package unnamed

/**
 * The payload of a cast receiver command ([PlayerCommand]): each command takes its own payload
 * type, or none. Only [InitPayload] carries values into the command's JSON.
 */
abstract class Delays {
    /**
     * What the receiver starts with: the opt-out and GDPR consent, the locale and country, the
     * entitlements (JSON) and the audio language.
     */
    data class InitPayload(
        val optOut: Boolean,
        val gdpr: Int,
        val locale: String,
        val countryCode: String?,
        val entitlements: String?,
        val audioLanguage: String,
    ) : Delays()

    /** Payload of [PlayerCommand.TOGGLE_NERD_MODE]. */
    class NerdModePayload : Delays()

    /** Payload of [PlayerCommand.ENABLE_CAPTIONS]. */
    class CaptionsOnPayload : Delays()

    /** Payload of [PlayerCommand.DISABLE_CAPTIONS]. */
    class CaptionsOffPayload : Delays()

    /** Payload of [PlayerCommand.REQUEST_CAPTION_LIST]. */
    class CaptionListPayload : Delays()

    /** Payload of [PlayerCommand.SELECT_AUDIO_TRACK]. */
    class SelectAudioTrackPayload : Delays()

    /** Payload of [PlayerCommand.REQUEST_AUDIO_TRACK_LIST]. */
    class AudioTrackListPayload : Delays()

    /** Payload of [PlayerCommand.REQUEST_CURRENT_AUDIO_TRACK]. */
    class CurrentAudioTrackPayload : Delays()

    /** Payload of [PlayerCommand.CHECK_DVR]. */
    class DvrPayload : Delays()
}
