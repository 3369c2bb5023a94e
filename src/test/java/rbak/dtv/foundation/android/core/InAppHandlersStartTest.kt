package rbak.dtv.foundation.android.core

import androidx.activity.ComponentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import rbak.start.AppStart
import rbak.start.StartRunner
import rbak.store.android.inappreview.ui.InAppReviewViewModel
import rbak.store.android.inappupdates.ui.InAppUpdatesViewModel

/**
 * In-app updates and in-app review from the program's start: the app's root composes both handlers, each with its
 * view model in the activity's store (the update check runs on each resume; Play's services answer here that there
 * is no update and show no review).
 */
@RunWith(StartRunner::class)
class InAppHandlersStartTest {
    @Test
    fun theAppRootRunsTheUpdateAndReviewHandlers() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:1")
            val keys = (start.activity as ComponentActivity).viewModelStore.keys()
            assertTrue(keys.toString(), keys.any { it.endsWith(InAppUpdatesViewModel::class.java.name) })
            assertTrue(keys.toString(), keys.any { it.endsWith(InAppReviewViewModel::class.java.name) })
        } finally {
            start.finish()
        }
    }
}
