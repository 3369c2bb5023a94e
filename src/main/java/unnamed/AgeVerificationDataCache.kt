package unnamed

import android.content.Context

class AgeVerificationDataCache(private val context: Context) {

    private val Context.dataStore by androidx.datastore.dataStore(
        "age_verification_data_cache.json",
        AgeVerificationCacheSerializer
    )

    val data = context.dataStore.data

    suspend fun updateData(verificationData: AgeVerificationData) {
        // The transform receives the current stored value, and only its data field is replaced.
        context.dataStore.updateData { p ->
            p.copy(data = verificationData)
        }
    }
}
