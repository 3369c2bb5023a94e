/*
 * Drives the age-signal view model against two store modes and checks what its ageVerificationData
 * flow and the data source's transactionState end up holding. The store answers arrive on the main
 * looper, so awaitOnMain alternates idling that looper with short reads of a flow until a value
 * passes a predicate or 20 seconds run out. Each test calls model() for a fresh source and cache,
 * so no stored data carries over between tests. The nested provider stands in for the store's
 * content provider and answers by its query's testOption parameter.
 */
package rbak.store.android.accountability

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rbak.store.android.accountability.common.test.AccountabilityTestViewModel
import unnamed.AccountabilityConfig
import unnamed.AgeVerificationData
import unnamed.AgeVerificationDataCache
import unnamed.AgeVerificationDataSource
import unnamed.AgeVerificationResult
import unnamed.DebugTestCase
import unnamed.MiscHelpersModule
import unnamed.Status
import unnamed.Status2

/**
 * The store's age signals (accountability) through the test screen's view model: Google Play's age
 * signals (the library's fake manager for a test option, the real one finds no Play Store here)
 * and the Amazon Appstore's user age data (its test provider).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountabilityTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Returns the source alongside the model so that tests can read its transactionState directly;
     * the Int mode is narrowed to the byte the source takes.
     */
    private fun model(mode: Int): Pair<AccountabilityTestViewModel, AgeVerificationDataSource> {
        val source = AgeVerificationDataSource(context, Dispatchers.IO, AgeVerificationDataCache(context), mode.toByte())
        return AccountabilityTestViewModel(MiscHelpersModule.provideDeviceInfoProvider(context), source) to source
    }

    /** Runs the main looper (where the store's answers arrive) until [flow] has a value that [done] accepts. */
    private fun <T> Flow<T>.awaitOnMain(done: (T) -> Boolean): T {
        val deadline = System.currentTimeMillis() + TIMEOUT
        while (true) {
            // Runs every task queued on the main looper, so store answers posted there are
            // delivered before the next read.
            shadowOf(Looper.getMainLooper()).idle()
            // Each try waits at most 50 ms; runCatching turns the timeout into null and the loop
            // tries again. A flow that is accepted only with a null value therefore counts as no
            // value.
            val value = runBlocking { runCatching { withTimeout(50) { first(done) } }.getOrNull() }
            if (value != null) return value
            // This check comes after a failed try, so at least one try is always made before "no
            // value came" is thrown.
            check(System.currentTimeMillis() < deadline) { "no value came" }
        }
    }

    @Test
    fun aPlayTestOptionIsStoredAsTheUsersAgeData() {
        val (model, _) = model(AgeVerificationDataSource.PLAY)
        assertTrue(runBlocking { model.ageVerificationData.first() }.isEmpty)

        // Expected trace: Status.Supervised becomes Status2.Supervised, 13 and 15 become the two
        // age fields, and the third field stays null.
        model.reset(Status.Supervised, 13, 15, "install-1", null, null)

        val data = model.ageVerificationData.awaitOnMain { it.status != Status2.Uninitialized }
        assertEquals(AgeVerificationData("install-1", Status2.Supervised, null, 13, 15), data)
        // The test expects the age range 13 to 15 to count as teen.
        assertTrue(data.isTeen)
    }

    @Test
    fun withoutThePlayStoreNoDataComesAndTheStoredDataStays() {
        val (model, source) = model(AgeVerificationDataSource.PLAY)

        model.refreshData(AccountabilityConfig())

        // Accepts the first non-null result whatever it is; without the store that result carries
        // null data.
        assertEquals(AgeVerificationResult(null), source.transactionState.awaitOnMain { true })
        assertEquals(Status2.Uninitialized, runBlocking { model.ageVerificationData.first() }.status)
    }

    @Test
    fun anAmazonTestCaseIsReadFromTheStoresTestProvider() {
        // Registers the test provider under that authority, so the source's queries in this test
        // reach it.
        Robolectric.setupContentProvider(AmazonTestProvider::class.java, "amzn_test_appstore")
        val (model, source) = model(AgeVerificationDataSource.AMAZON)

        // The provider returns its full row only for testOption 2, and the expected id, status and
        // ages match that row.
        model.updateAgeVerificationData(DebugTestCase.TestOption2)
        val data = model.ageVerificationData.awaitOnMain { it.status != Status2.Uninitialized }
        assertEquals(AgeVerificationData("amzn-user", Status2.Supervised, "2026-01-01", 13, 15), data)

        // A row without the user's columns reads as an unknown status without ages.
        model.updateAgeVerificationData(DebugTestCase.TestOption1)
        // Waits on transactionState, not ageVerificationData, and only for the Unknown status, so
        // the earlier supervised result is not taken by mistake.
        assertEquals(AgeVerificationResult(AgeVerificationData(status = Status2.Unknown)),
            source.transactionState.awaitOnMain { it.data?.status == Status2.Unknown })
    }

    /** The Amazon Appstore's test provider: answers test option 2 with a supervised teen, others without the user's columns. */
    class AmazonTestProvider : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            // A missing testOption, or any value other than "2", gets a one-column row that
            // carries only the response status.
            if (uri.getQueryParameter("testOption") != "2") {
                return MatrixCursor(arrayOf("responseStatus")).apply { addRow(arrayOf<Any?>("FEATURE_NOT_SUPPORTED")) }
            }
            val columns = arrayOf("responseStatus", "userStatus", "ageLower", "ageUpper", "userId", "mostRecentApprovalDate")
            return MatrixCursor(columns).apply { addRow(arrayOf<Any?>("SUCCESS", "SUPERVISED", 13, 15, "amzn-user", "2026-01-01")) }
        }

        /**
         * Every write call is refused: insert returns null, and delete and update report 0 rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    private companion object {
        const val TIMEOUT = 20_000L
    }
}
