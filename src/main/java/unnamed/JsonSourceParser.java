/*
 * Turns a stored track preference string into an AudioSubtitleModel. It first decodes the string
 * as JSON with the shared JSON_CODEC, and any throwable is caught and wrapped in a Failure. On
 * failure, a non-blank string is used raw as both the id and the code, while a blank one yields
 * null.
 */
package unnamed;

import kotlinx.serialization.json.Json;

public abstract class JsonSourceParser {
    public static final ConfiguredJson JSON_CODEC = SettingsReader.create(new JsonConfigLambda((byte) 20));

    public static final AudioSubtitleModel parseJsonOrRaw(String str) {
        Object result;
        try {
            Json jsonCodec = JSON_CODEC;
            jsonCodec.getClass();
            PlayerTrackPreference playerTrackPreference = (PlayerTrackPreference) jsonCodec.decode(str, PlayerTrackPreference.Companion.serializer());
            result = new AudioSubtitleModel(playerTrackPreference.trackId, playerTrackPreference.trackName, playerTrackPreference.trackCode, 8);
        } catch (Throwable th) {
            result = new Failure(th);
        }
        // not valid JSON: fall back to the raw string unless it is blank
        if (Outcome.exceptionOrNull(result) != null) {
            if (StringUtils2.isBlank(str)) {
                result = null;
            } else {
                result = new AudioSubtitleModel(str, null, str, 10);
            }
        }
        return (AudioSubtitleModel) result;
    }
}
