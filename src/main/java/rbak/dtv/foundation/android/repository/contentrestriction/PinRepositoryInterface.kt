package rbak.dtv.foundation.android.repository.contentrestriction

/**
 * Every call suspends and reports its outcome only as a Boolean.
 */
interface PinRepositoryInterface {
    suspend fun savePin(pin: String): Boolean
    suspend fun verifyPin(pin: String): Boolean
    suspend fun pinExists(): Boolean
    suspend fun deletePin(): Boolean
}
