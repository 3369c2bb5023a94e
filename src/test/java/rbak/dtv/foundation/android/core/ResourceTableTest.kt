package rbak.dtv.foundation.android.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.dtv.foundation.android.R

/** The resource table that aapt builds keeps the ids of the R classes in the tree. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceTableTest {
    @Test
    fun offlineDialogTextsResolveThroughTheTreeIds() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        assertEquals(
            "Rally TV needs an internet connection. Check your connection, then try again.",
            context.getString(R.string.alert_offline_description, context.getString(R.string.app_name))
        )
    }
}
