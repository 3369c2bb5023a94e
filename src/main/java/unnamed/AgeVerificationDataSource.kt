package unnamed

import android.content.Context
import android.database.Cursor
import android.net.Uri

import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

internal class AgeVerificationDataSource(
    private val context: Context,
    dispatcher: DispatcherProvider,
    cache: AgeVerificationDataCache,
    private val mode: Byte,
) : AccountabilityRepository(dispatcher, cache) {

    override fun start(request: AccountabilityRequest) {
        // NONE only reads the cache. Any other mode queries the content provider.
        when (mode.toInt()) {
            NONE -> scope.launch { publishResult(cache.fetchAgeData()) }
            else -> scope.launch {
                val contentProviderUri = Uri.parse(AMAZON_AGE_GATING_CONTENT_URI)
                val data = fetchAgeData(
                    context,
                    contentProviderUri,
                )
                publishResult(data)
            }
        }
    }

    suspend fun fetchAgeData(
        context: Context,
        uri: Uri,
    ): AgeVerificationData? {
        return try {
            // A timeout throws TimeoutCancellationException, which the catch below turns into a
            // null result.
            val result: Cursor? = withTimeout(timeMillis = 10_000) {
                context.contentResolver.query(uri, null, null, null, null)
            }
            // The cursor is closed on every path. A null cursor yields null.
            result?.use {
                // A column the provider omits leaves its field null or Unknown rather than failing
                // the read.
                val ageLowerColumnIndex = it.getColumnIndex("ageLower")
                val ageUpperColumnIndex = it.getColumnIndex("ageUpper")
                val responseStatusColumnIndex = it.getColumnIndex("responseStatus")
                val userStatusColumnIndex = it.getColumnIndex("userStatus")
                val userIdColumnIndex = it.getColumnIndex("userId")
                val mostRecentApprovalDateIndex: Int = it.getColumnIndex("mostRecentApprovalDate")
                // Only the first row is used. The loop returns from use on that row, and with no
                // rows the result is null.
                while (it.moveToNext()) {
                    val ageLower = if (ageLowerColumnIndex.isFound()) it.getInt(ageLowerColumnIndex) else null
                    val ageUpper = if (ageUpperColumnIndex.isFound()) it.getInt(ageUpperColumnIndex) else null
                    val responseStatus = if (responseStatusColumnIndex.isFound()) {
                        val value = it.getString(responseStatusColumnIndex)
                        // A null or unrecognised value maps to Unknown.
                        ResponseStatus.entries.firstOrNull { status -> status.value == value } ?: ResponseStatus.Unknown
                    } else {
                        ResponseStatus.Unknown
                    }
                    val userStatus: UserStatus = if (userStatusColumnIndex.isFound()) {
                        val value = it.getString(userStatusColumnIndex)
                        UserStatus.entries.firstOrNull { status -> status.value == value } ?: UserStatus.Unknown
                    } else {
                        UserStatus.Unknown
                    }
                    val userId = if (userIdColumnIndex.isFound()) it.getString(userIdColumnIndex) else null
                    val mostRecentApprovalDate = if (mostRecentApprovalDateIndex.isFound()) it.getString(mostRecentApprovalDateIndex) else null
                    val amazonUserData = AmazonUserData(
                        responseStatus = responseStatus,
                        userStatus = userStatus,
                        ageLowerLimit = ageLower,
                        ageUpperLimit = ageUpper,
                        userId = userId,
                        mostRecentApprovalDate = mostRecentApprovalDate,
                    )
                    AppLogger.d("amazonUserData: $amazonUserData")
                    val data = AgeVerificationData(
                        userId = userId,
                        userStatus = userStatus.statusCode,
                        mostRecentApprovalDate = mostRecentApprovalDate,
                        upperAge = ageUpper,
                        lowerAge = ageLower,
                    )
                    // The cache write runs in its own coroutine, so the data is returned without
                    // waiting for it.
                    scope.launch { cache.saveAgeData(data) }
                    return@use data
                }
                null
            }
        } catch (e: Exception) {
            // Any failure, including the timeout, is logged and reported as null.
            AppLogger.e("Failed to get age verification data with error $e")
            null
        }
    }

    fun publishResult(data: AgeVerificationData?) {
        when {
            // Empty data is published as an Unknown-status result. A null result does not match
            // this branch and is published as null.
            data?.isEmpty == true -> state.emit(
                null,
                AgeVerificationResult(AgeVerificationData(userStatus = Status2.Unknown)),
            )
            else -> state.emit(
                null,
                AgeVerificationResult(data),
            )
        }
    }

    companion object {
        const val NONE = 0
        /**
         * The default mode reads only the cache.
         */
        const val DEFAULT_MODE = NONE
    }
}
