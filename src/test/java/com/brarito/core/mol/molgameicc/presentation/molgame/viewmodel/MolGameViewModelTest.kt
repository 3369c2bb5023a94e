/*
 * Checks that the game screen's view model builds its stat label from the category id and format
 * id in its saved-state arguments alone. A web configuration is put into the shared WebConfigStore
 * first and cleared after each test. The API client is a proxy that throws on any call, so a label
 * that needed the game server would fail the test.
 */
package com.brarito.core.mol.molgameicc.presentation.molgame.viewmodel

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.brarito.core.mol.data.remote.MOLApiService
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ClearUserDataUseCase
import unnamed.GameActionDispatcher
import unnamed.GameActionRunner
import unnamed.GameSession
import unnamed.WebConfig
import unnamed.WebConfigStore
import unnamed.WebGameInfo

/** The game screen's view model: the stat label names the chosen category's stat in the chosen format. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MolGameViewModelTest {
    @After
    fun tearDown() {
        // WebConfigStore is shared by every test in the JVM, so clearing it keeps this test's
        // configuration out of the next one.
        WebConfigStore.config.value = null
    }

    @Test
    fun statLabelFollowsTheCategoryAndTheFormat() {
        WebConfigStore.config.value = WebConfig("", true, 1, "ios", 2, "android", WebGameInfo("https://game.example/", "Predictor"))
        val session = GameSession(ApplicationProvider.getApplicationContext())
        // The game server is not asked here: the label comes from the screen's arguments alone.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MOLApiService::class.java)) { _, _, _ -> error("no call") } as MOLApiService
        // Builds a new view model on each call in which only the category and format ids change;
        // the mask id and format name stay fixed.
        fun label(categoryId: String, formatId: String) = MolGameViewModel(
            GameActionRunner(GameActionDispatcher(api), session),
            ClearUserDataUseCase(session),
            SavedStateHandle(mapOf("categoryId" to categoryId, "mlMaskId" to "7", "formatId" to formatId, "formatName" to "en")),
        ).getPlayerStatText()

        // Category 1 in format 2 reads as ODI runs, and category 2 in format 3 as T20 wickets.
        assertEquals("Total ODI Runs", label("1", "2"))
        assertEquals("Total T20 Wickets", label("2", "3"))
    }
}
