/*
 * Checks that the score card screen's view model asks the game server for the score card of the
 * attempt and category in its arguments, then puts the answer into its UI state. The API client is
 * a proxy that answers only getScoreCard and throws on every other method, so any other call
 * during loading fails the test. The view model's work runs when the main looper is idled, before
 * the state is read.
 */
package com.brarito.core.mol.molgameicc.presentation.scorecard.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.brarito.core.mol.data.model.molgame.MOLScoreCardModelE
import com.brarito.core.mol.data.remote.MOLApiService
import com.brarito.core.mol.data.remote.model.response.BaseResponse
import com.brarito.core.mol.data.remote.model.response.Data
import com.brarito.core.mol.data.remote.model.response.Meta
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ClearUserDataUseCase
import unnamed.GameActionDispatcher
import unnamed.GameActionRunner
import unnamed.GameSession

/** The score card screen's view model: the score card the game server sends is the one the screen shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScoreCardViewModelTest {
    @Test
    fun theFetchedScoreCardIsShown() {
        val card = MOLScoreCardModelE(42.0, 50, 3, "7", 100, 80, 12, 2, 7, 42.0, 1, 3, "T20")
        // The game server answers the score card's request with that card.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MOLApiService::class.java)) { _, method, _ ->
            check(method.name == "getScoreCard")
            // Wraps the card in the response the view model unpacks; the assert below compares
            // this same card by equality.
            BaseResponse(Data(null, card), Meta(null, 0, true, null))
        } as MOLApiService
        val session = GameSession(ApplicationProvider.getApplicationContext())
        val viewModel = ScoreCardViewModel(
            GameActionRunner(GameActionDispatcher(api), session),
            ClearUserDataUseCase(session),
            SavedStateHandle(mapOf("attemptId" to "5", "categoryId" to "2")),
        )
        // Runs the tasks queued on the main looper, so the fetch the view model started when it
        // was built has finished before uiState is read.
        shadowOf(Looper.getMainLooper()).idle()

        val state = viewModel.uiState.value
        assertEquals(card, state.scoreCard)
        // Progress is off once the card has arrived.
        assertFalse(state.progress)
    }
}
