package rbak.dtv.foundation.android.repository.contentrestriction

/**
 * Every call suspends and reports its outcome as a Boolean; for save, verify and exists, null
 * means the API gave no response.
 */
interface PinRepositoryInterface {
    suspend fun savePin(pin: String): Boolean?
    suspend fun verifyPin(pin: String): Boolean?
    suspend fun pinExists(): Boolean?
    suspend fun deletePin(): Boolean
}
