/*
 * Defines error reasons, each with a numeric code offset from a base of 100, so Unknown is 100 and
 * AgeBandChange is 105.
 */
package rbak.dtv.foundation.android.base

private const val BASE_CODE: Int = 100

sealed class ErrorReason(val code: Int) {
    data object Unknown : ErrorReason(BASE_CODE + 0)
    data object ContentRestricted : ErrorReason(BASE_CODE + 1)
    data object ContentNotFound : ErrorReason(BASE_CODE + 2)
    data object DataLoading : ErrorReason(BASE_CODE + 3)
    data object AppSetup : ErrorReason(BASE_CODE + 4)
    data object AgeBandChange : ErrorReason(BASE_CODE + 5)
}
