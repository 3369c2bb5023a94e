/*
 * Gets the user's age verification status from Google Play's age signals or from a content
 * provider, maps it to AgeVerificationData, stores it in the cache and publishes it as an
 * AgeVerificationResult. start picks the path from mode. The provider path runs fetchAgeData on
 * scope and then publishResult, while the Play path builds its data in the success listener of
 * requestAgeSignals. Both paths launch cache updates as separate coroutines, so publishing never
 * waits for the cache. A failure on either path publishes a result with null data.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.CancellationSignal
import com.google.android.play.agesignals.AgeSignalsManagerFactory
import com.google.android.play.agesignals.AgeSignalsRequest
import com.google.android.play.agesignals.AgeSignalsResult
import com.google.android.play.agesignals.model.AgeSignalsVerificationStatus
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import timber.log.Timber

internal class AgeVerificationDataSource(
    private val context: Context,
    dispatcher: CoroutineDispatcher,
    cache: AgeVerificationDataCache,
    private val mode: Byte,
) : AccountabilityRepository(dispatcher, cache) {

    override fun start(request: AccountabilityRequest) {
        // PLAY asks Google Play's age signals. Any other mode queries the Amazon Appstore's content
        // provider (its test provider for a test case).
        when (mode.toInt()) {
            PLAY -> requestAgeSignals(request)
            else -> scope.launch {
                // A missing test case, or one with a null uri, falls back to
                // AMAZON_AGE_GATING_CONTENT_URI.
                val contentProviderUri = Uri.parse(request.testCase?.uri ?: AMAZON_AGE_GATING_CONTENT_URI)
                val data = fetchAgeData(
                    context,
                    contentProviderUri,
                )
                // Runs after the fetch finishes, so null data from a timeout, an error or an empty
                // cursor is published too.
                publishResult(data)
            }
        }
    }

    suspend fun fetchAgeData(
        context: Context,
        uri: Uri,
    ): AgeVerificationData? {
        // An exception from the query, the timeout or the row reading lands in the outer catch and
        // yields null. A timeout passes through the inner catch first.
        return try {
            val signal = CancellationSignal()
            // The query runs in its own coroutine, and runCatching keeps a provider failure inside
            // the Result, so the failure surfaces only through getOrThrow below.
            val query = scope.async {
                runCatching { context.contentResolver.query(uri, null, null, null, null, signal) }
            }
            val result: Cursor? = try {
                // Waits at most 10,000 ms (10 s). On expiry, withTimeout throws a cancellation
                // exception, which is handled just below.
                withTimeout(timeMillis = 10_000) { query.await() }.getOrThrow()
            } catch (e: CancellationException) {
                // The provider is asked to stop, and a cursor it still returns is closed once it arrives.
                signal.cancel()
                scope.launch { query.await().getOrNull()?.close() }
                throw e
            }
            // A null cursor gives null, and use closes the cursor whether reading succeeds or
            // throws.
            result?.use {
                // getColumnIndex returns -1 for a column the provider lacks. Each field below is
                // read only when its index passes isFound; otherwise it becomes null or Unknown.
                val ageLowerColumnIndex = it.getColumnIndex("ageLower")
                val ageUpperColumnIndex = it.getColumnIndex("ageUpper")
                val responseStatusColumnIndex = it.getColumnIndex("responseStatus")
                val userStatusColumnIndex = it.getColumnIndex("userStatus")
                val userIdColumnIndex = it.getColumnIndex("userId")
                val mostRecentApprovalDateIndex: Int = it.getColumnIndex("mostRecentApprovalDate")
                // Only the first row counts because the loop returns at once, and a cursor with no
                // rows yields null.
                while (it.moveToNext()) {
                    val ageLower = if (ageLowerColumnIndex.isFound()) it.getInt(ageLowerColumnIndex) else null
                    val ageUpper = if (ageUpperColumnIndex.isFound()) it.getInt(ageUpperColumnIndex) else null
                    val responseStatus = if (responseStatusColumnIndex.isFound()) {
                        val value = it.getString(responseStatusColumnIndex)
                        // The text is compared with each entry's value, and a null or unmatched
                        // string gives Unknown.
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
                    Timber.d("amazonUserData: $amazonUserData")
                    // The cached and returned form keeps userId as id and the user status only as
                    // its statusCode. responseStatus reaches only the log.
                    val data = AgeVerificationData(
                        id = userId,
                        status = userStatus.statusCode,
                        mostRecentApprovalDate = mostRecentApprovalDate,
                        ageUpper = ageUpper,
                        ageLower = ageLower,
                    )
                    // The row is returned without waiting for the cache write to finish.
                    scope.launch { cache.updateData(data) }
                    return@use data
                }
                null
            }
        } catch (e: Exception) {
            Timber.e("Failed to get age verification data with error $e")
            null
        }
    }

    /**
     * Data whose isEmpty is true is replaced by data carrying only Status2.Unknown. Null and all
     * other data are wrapped unchanged.
     */
    fun publishResult(data: AgeVerificationData?) {
        when {
            data?.isEmpty == true -> state.tryEmit(
                AgeVerificationResult(AgeVerificationData(status = Status2.Unknown)),
            )
            else -> state.tryEmit(
                AgeVerificationResult(data),
            )
        }
    }

    /**
     * Asks Google Play for the user's age signals (a test option answers through the library's
     * fake manager); the answer is stored and published, a failure publishes no data.
     */
    private fun requestAgeSignals(request: AccountabilityRequest) {
        // With a test option, a fake manager is primed to fail with the option's exception if it
        // has one. Otherwise it answers with the option converted by toResult.
        val manager = request.playTestOption?.let { option ->
            FakeAgeSignalsManager().apply {
                val exception = option.exception
                if (exception != null) setNextAgeSignalsException(exception) else setNextAgeSignalsResult(option.toResult())
            }
        } ?: AgeSignalsManagerFactory.create(context)
        // The request carries no options, and the listeners below run when the returned task
        // completes.
        manager.checkAgeSignals(AgeSignalsRequest.builder().build())
            .addOnSuccessListener { response ->
                val data = AgeVerificationData(
                    response.installId(),
                    when (response.userStatus()) {
                        // Each listed Play status maps to one Status2, and any other value, null
                        // included, falls to Blank.
                        AgeSignalsVerificationStatus.VERIFIED -> Status2.Verified
                        AgeSignalsVerificationStatus.SUPERVISED -> Status2.Supervised
                        AgeSignalsVerificationStatus.SUPERVISED_APPROVAL_PENDING -> Status2.ConsentPending
                        AgeSignalsVerificationStatus.SUPERVISED_APPROVAL_DENIED -> Status2.ConsentNotGranted
                        AgeSignalsVerificationStatus.UNKNOWN -> Status2.Unknown
                        else -> Status2.Blank
                    },
                    response.mostRecentApprovalDate()?.toString(),
                    response.ageLower(),
                    response.ageUpper(),
                )
                // The cache write is launched and publishing follows at once, without waiting for
                // it.
                scope.launch { cache.updateData(data) }
                publishResult(data)
            }
            .addOnFailureListener { e ->
                Timber.e("Failed to get age signals with error $e")
                publishResult(null)
            }
    }

    /**
     * Reverses the mapping in requestAgeSignals for the fake manager. Uninitialized and Blank have
     * no Play status and leave it null, so either one comes back as Blank through the else branch.
     */
    private fun PlayAccountabilityTestOption.toResult(): AgeSignalsResult = AgeSignalsResult.builder()
        .setUserStatus(
            when (userStatus) {
                Status2.Verified -> AgeSignalsVerificationStatus.VERIFIED
                Status2.Supervised -> AgeSignalsVerificationStatus.SUPERVISED
                Status2.ConsentPending -> AgeSignalsVerificationStatus.SUPERVISED_APPROVAL_PENDING
                Status2.ConsentNotGranted -> AgeSignalsVerificationStatus.SUPERVISED_APPROVAL_DENIED
                Status2.Unknown -> AgeSignalsVerificationStatus.UNKNOWN
                Status2.Uninitialized, Status2.Blank -> null
            },
        )
        .setAgeLower(ageLower)
        .setAgeUpper(ageUpper)
        .setInstallId(installId)
        .setMostRecentApprovalDate(mostRecentApprovalDate)
        .build()

    companion object {
        /** The mode of Amazon devices (the DI passes it when the device uses Amazon's services). */
        const val AMAZON = 0
        // start compares mode with this value, and any other mode, AMAZON included, takes the
        // content provider path.
        const val PLAY = 1
        const val AMAZON_AGE_GATING_CONTENT_URI = "content://amzn_appstore/getUserAgeData"
    }
}
