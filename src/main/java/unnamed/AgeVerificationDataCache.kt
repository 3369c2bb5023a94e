package unnamed

import android.content.Context

class AgeVerificationDataCache(private val context: Context) {

    private val Context.dataStore by androidx.datastore.dataStore(
        "age_verification_data_cache.json",
        AgeVerificationCacheSerializer
    )

    val data = context.dataStore.data

    suspend fun updateData(verificationData: AgeVerificationData) {
        // The stored value is replaced by the new data.
        context.dataStore.updateData { verificationData }
    }
}
