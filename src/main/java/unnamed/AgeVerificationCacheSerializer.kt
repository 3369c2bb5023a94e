/*
 * DataStore serializer behind the age-verification cache: readFrom decodes the whole stream as
 * UTF-8 JSON, and writeTo encodes the same shape back, both through one lenient Json instance.
 */
package unnamed

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * Stores the last [AgeVerificationData] as JSON for [AgeVerificationDataCache]. An unreadable file
 * reads as the empty data; a failed write is logged.
 */
object AgeVerificationCacheSerializer : Serializer<AgeVerificationData> {
    /**
     * Unknown keys are skipped, so a file with extra fields still decodes instead of falling back
     * to the empty data.
     */
    private val json = Json { ignoreUnknownKeys = true }

    override val defaultValue: AgeVerificationData = AgeVerificationData()

    override suspend fun readFrom(input: InputStream): AgeVerificationData = try {
        json.decodeFromString(AgeVerificationData.serializer(), input.readBytes().toString(Charsets.UTF_8))
    } catch (e: Exception) {
        Timber.e(e, "Failed to read age verification data from cache")
        // DataStore also uses defaultValue when no file exists, so a missing file and an
        // undecodable one read the same.
        defaultValue
    }

    override suspend fun writeTo(t: AgeVerificationData, output: OutputStream) {
        try {
            output.write(json.encodeToString(AgeVerificationData.serializer(), t).toByteArray(Charsets.UTF_8))
        } catch (e: Exception) {
            Timber.e(e, "Failed to update age verification data from cache")
        }
    }
}
