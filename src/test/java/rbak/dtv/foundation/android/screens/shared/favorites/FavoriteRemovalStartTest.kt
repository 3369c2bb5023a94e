package rbak.dtv.foundation.android.screens.shared.favorites

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * A signed-in user's favourite from the program's start: adding, removing and adding again (or the other way round),
 * on a product's page and in a card's menu, each change the label and are synced to the stand-in.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class FavoriteRemovalStartTest {
    @Test
    fun addRemoveAndAddAgainReachTheService() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close;tap:Interactive;wait:3;tap:Predictor;tap:Sign in;wait:2;" +
                "tap:username;type:driver@rally.example;tap:password;type:gravel-2026;tap:Sign in;wait:8;tap:Search;wait:2;tap:Night Stage;wait:4")
            // Three changes from the label the product shows (the stand-in keeps a user's favourites for the JVM's
            // life); [open] shows the label again after each (a card's menu closes when an entry is chosen).
            fun toggleThreeTimes(open: String) {
                start.run(open)
                var label = if (start.screen().any { REMOVE in it }) REMOVE else ADD
                repeat(3) {
                    val next = if (label == ADD) REMOVE else ADD
                    start.run("tap:$label;wait:2;$open")
                    repeat(10) { if (start.screen().none { next in it }) start.run("wait:1") }
                    assertTrue("$label -> $next: " + start.screen(), start.screen().any { next in it })
                    label = next
                }
            }
            // The page's icon, then a card's menu on the home feed.
            toggleThreeTimes("wait:0")
            start.run("back;wait:2;tap:Home;wait:3")
            toggleThreeTimes("tap:More for Onboard: Finland Flat Out;wait:1")
            start.run("back;wait:5")
            // The changes went to the service: each product's sync (its last change) was answered.
            val syncs = WorkManager.getInstance(ApplicationProvider.getApplicationContext())
                .getWorkInfosByTag("rbak.dtv.api.android.impl.work.FavoriteSyncWorker").get()
            assertEquals(syncs.toString(), 2, syncs.count { it.state == WorkInfo.State.SUCCEEDED })
        } finally {
            start.finish()
        }
    }

    private companion object {
        const val ADD = "Add to my list"
        const val REMOVE = "Remove from my list"
    }
}
