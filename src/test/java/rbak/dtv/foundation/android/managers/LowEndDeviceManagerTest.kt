/*
 * Sets the shadow ActivityManager's memory class and total RAM, builds a LowEndDeviceManager over
 * a repository that never supplies a config, and reads its verdict and reason string. The reason
 * starts with low or ok, lists the heap, RAM, API level and low-RAM flag it saw, and names the
 * signals that tripped.
 */
package rbak.dtv.foundation.android.managers

import android.app.ActivityManager
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ConfigResponseModel
import unnamed.ConfigurationRepository
import unnamed.DeviceProfile

/**
 * Low-end device detection on a phone (API 35), as MainModule builds the manager: a heap class at
 * or below half the 256 MB phone threshold is enough on its own; one signal (a low heap on a
 * phone with plenty of RAM) is not.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LowEndDeviceManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * configFlow is empty and fetchConfig throws, so the verdict must come from device values
     * alone; any fetch would fail the test.
     */
    private val noConfigYet = object : ConfigurationRepository {
        override val configFlow = emptyFlow<ConfigResponseModel>()
        override suspend fun fetchConfig(): ConfigResponseModel = error("not fetched here")
        override suspend fun observeConfig() = Unit
    }

    private fun managerOnDevice(memoryClassMb: Int, totalRamMb: Long): LowEndDeviceManager {
        val activityManager = app.getSystemService(ActivityManager::class.java)
        shadowOf(activityManager).setMemoryClass(memoryClassMb)
        // totalMem is in bytes, so 4096 MB becomes 4096 * 1024 * 1024 = 4,294,967,296; the Long
        // parameter keeps this product from overflowing Int.
        shadowOf(activityManager).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = totalRamMb * 1024 * 1024 })
        // The shadows are set before the manager is built, so values it reads while being
        // constructed already see them.
        return LowEndDeviceManager(app, DeviceProfile(app), noConfigYet, CoroutineScope(Dispatchers.Unconfined))
    }

    @Test
    fun criticalHeapMakesAPhoneLowEndButOneSignalDoesNot() {
        // 96 MB is at or below 128 MB, which is half of 256, so critical_heap trips along with
        // low_heap.
        val small = managerOnDevice(memoryClassMb = 96, totalRamMb = 4096)
        assertTrue(small.isLowEndDevice)
        assertEquals(
            "low|heap=96MB,ram=4096MB,api=35,low_ram_device=false,tripped=low_heap,critical_heap",
            small.lowEndReason,
        )

        // 192 MB is under 256 (low_heap) but above 128, and 4096 MB of RAM trips nothing, so a
        // single signal leaves the verdict ok.
        val midRange = managerOnDevice(memoryClassMb = 192, totalRamMb = 4096)
        assertFalse(midRange.isLowEndDevice)
        assertEquals("ok|heap=192MB,ram=4096MB,api=35,low_ram_device=false,tripped=low_heap", midRange.lowEndReason)
    }
}
