/*
 * Composes the search suggestions inside a bare activity and checks two things: every suggestion
 * shows, and clicking one reports its text. It runs once on a phone-sized portrait screen and once
 * as a landscape TV with the leanback feature. Both cases share one helper that records each
 * string given to onResultDisplayed and expects exactly the clicked suggestion.
 */
package rbak.dtv.foundation.android.common

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import org.robolectric.annotation.Config
import rbak.dtv.foundation.android.base.BasePreview
import unnamed.SuggestionModel

/**
 * The search suggestions: each suggestion is listed, and choosing one searches for it, on a phone
 * (the suggestions list) and on a TV (the suggestions rail of the search rails).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h640dp-port-xhdpi")
class CommonSearchSuggestionsViewTest {
    /**
     * The empty rule leaves content to the activity Robolectric builds, which calls setContent
     * itself.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun suggestionsAreListedAndATapSearchesForIt() = assertSuggestionSearches()

    /**
     * The method-level qualifiers replace the class-level phone qualifiers for this test only.
     */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun onTvSuggestionsAreARailAndAClickSearchesForIt() {
        // Besides the television qualifier, the package manager also reports the leanback system
        // feature before anything is composed.
        shadowOf(ApplicationProvider.getApplicationContext<Application>().packageManager)
            .setSystemFeature("android.software.leanback", true)
        assertSuggestionSearches()
    }

    private fun assertSuggestionSearches() {
        // Collects each value passed to onResultDisplayed; the other callbacks are no-ops, so only
        // this one is observed.
        val picked = mutableListOf<String>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            BasePreview {
                CommonSearchSuggestionsView(
                    results = persistentListOf(SuggestionModel("rally finland"), SuggestionModel("rally japan")),
                    holder = null,
                    requester = FocusRequester(),
                    onStringPairSelected = { _, _ -> },
                    onQuery = {},
                    onResultDisplayed = { picked += it },
                    isActiveRail = false,
                    disableIncremental = false,
                    onEpisodeEvent = {},
                )
            }
        }
        // Only the first suggestion's presence is checked; the second is proven by the click
        // below, which fails if no node has that text.
        compose.onNodeWithText("rally finland").assertExists()
        compose.onNodeWithText("rally japan").performClick()
        // Waiting for idle lets the click's effects settle before the list is read.
        compose.waitForIdle()
        // Exactly one entry is expected: a second report, or one for the unclicked suggestion,
        // fails the test.
        assertEquals(listOf("rally japan"), picked)
    }
}
