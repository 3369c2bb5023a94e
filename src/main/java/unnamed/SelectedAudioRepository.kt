/*
 * Reads the stored selected_audio string from player_datastore and parses it with parseJsonOrRaw;
 * a missing value gives null.
 */
package unnamed

class SelectedAudioRepository(
    private val datastore: DataStoreApi,
) : SettingsProvider {
    suspend fun fetchSelectedAudio() =
        (datastore.read("player_datastore", "selected_audio", null, String::class) as String?)?.let { selectedAudioJson ->
            selectedAudioJson.parseJsonOrRaw()
        }
}
