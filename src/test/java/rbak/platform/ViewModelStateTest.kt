package rbak.platform

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.platform.arch.StatefulViewModel
import rbak.platform.mvi.StateViewModel
import unnamed.AsyncResult
import unnamed.ErrorResult
import unnamed.ErrorViewState
import unnamed.SuccessResult
import unnamed.UiState

/** The two view-model bases the screens build their state on: intents/actions in, loaded or failed state out. */
// In Robolectric's sandbox: Dispatchers.Main looks for android.os.Build, which fails to load outside it and then stays
// broken for each Robolectric test after this one in the same JVM.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@OptIn(ExperimentalCoroutinesApi::class)
class ViewModelStateTest {

    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() = Dispatchers.resetMain()

    /** Loads "ok:<x>", fails on "fail", and keeps "cached" as the data to show after a failure. */
    private class NamesViewModel : StateViewModel<String, String>() {
        override fun transformIntent(intentFlow: Flow<String>): Flow<UiState<String>> =
            intentFlow.flatMapLatest { intent ->
                flow {
                    if (intent == "fail") error("no names")
                    emit("ok:$intent")
                }.toViewState(intent) { "cached" }
            }
    }

    @Test
    fun intentLoadsDataAndAFailureKeepsTheFallbackDataAndTheIntent() = runTest {
        val model = NamesViewModel()
        backgroundScope.launch { model.state.collect {} }
        runCurrent()
        assertTrue(model.state.value is UiState.Initial)
        assertNull(model.currentDataOrNull())

        model.emitIntent("a")
        runCurrent()
        assertEquals("ok:a", (model.state.value as UiState.Success).data)

        model.emitIntent("fail")
        runCurrent()
        val error = model.state.value as ErrorViewState<String>
        assertEquals("cached", error.data)
        assertEquals("fail", error.intent)
        assertEquals("no names", error.throwable.message)
        assertEquals("cached", model.currentDataOrNull())
    }

    /** Fails on the first "load" and succeeds on the next one. */
    private class RetryViewModel : StatefulViewModel<Int>() {
        var calls = 0
        override suspend fun handleAction(action: Any): Flow<AsyncResult<Int>> {
            calls++
            val attempt = calls
            return flow {
                if (attempt == 1) error("offline")
                emit(attempt)
            }.toViewState(action)
        }
    }

    @Test
    fun failedActionOffersARetryThatRunsTheActionAgain() = runTest {
        val model = RetryViewModel()
        backgroundScope.launch { model.getState().collect {} }
        runCurrent()

        model.emitAction("load")
        runCurrent()
        val failed = model.getState().value as ErrorResult<Int>
        assertEquals("offline", failed.cause.message)
        assertNull(failed.data())

        failed.retry!!.invoke()
        runCurrent()
        val loaded = model.getState().value as SuccessResult<Int>
        assertEquals(2, loaded.data)
        assertEquals("load", loaded.action)
    }
}
