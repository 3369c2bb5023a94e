package rbak.dtv.foundation.android.core

import android.app.Application
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.dtv.foundation.android.R

/** The resource table that aapt builds keeps the ids of the R classes in the tree. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceTableTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun offlineDialogTextsResolveThroughTheTreeIds() {
        assertEquals(
            "Rally TV needs an internet connection. Check your connection, then try again.",
            context.getString(R.string.alert_offline_description, context.getString(R.string.app_name))
        )
    }

    @Test
    fun animationsKeepTypeOneAndLibraryThemesStillResolveTheirAttributes() {
        assertTrue(AnimationUtils.loadAnimation(context, R.anim.slide_in) is TranslateAnimation)
        val theme = ContextThemeWrapper(context, com.google.android.material.R.style.Theme_Material3_Dark).theme
        val value = TypedValue()
        assertTrue(theme.resolveAttribute(com.google.android.material.R.attr.colorSurface, value, true))
    }
}
