package rbak.account.worker

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The credential refresh's schedule: one refresh however often a sign-in is seen, none once signed out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CredentialRefreshScheduleTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val work: WorkManager by lazy {
        // The refresh waits for the network, which this test's device never reports: it stays scheduled.
        WorkManager.initialize(context, Configuration.Builder().build())
        WorkManager.getInstance(context)
    }

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }

    private fun states() = work.getWorkInfosForUniqueWork(CREDENTIAL_REFRESH_WORK).get().map { it.state }

    @Test
    fun signInKeepsOneRefreshAndSignOutCancelsIt() {
        work.scheduleCredentialRefresh(true)
        val first = work.getWorkInfosForUniqueWork(CREDENTIAL_REFRESH_WORK).get().single().id
        // The signed-in state is seen again (a new start, a token renewal): the scheduled refresh is kept.
        work.scheduleCredentialRefresh(true)
        assertEquals(listOf(first), work.getWorkInfosForUniqueWork(CREDENTIAL_REFRESH_WORK).get().map { it.id })
        assertEquals(listOf(WorkInfo.State.ENQUEUED), states())

        work.scheduleCredentialRefresh(false)
        assertEquals(listOf(WorkInfo.State.CANCELLED), states())
    }
}
