/*
 * Checks that log lines written through AnalyticsLogger reach AnalyticsLogsViewModel via an
 * AnalyticsLogListener, and how the view model's severity filters narrow its filtered list. For
 * each test the main dispatcher is replaced by an unconfined test dispatcher and reset afterwards.
 * As a result, the view model's updates are already applied when filteredLogs is read right after
 * a log call.
 */
package com.dorrilix.analytics.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AnalyticsLogListener
import unnamed.AnalyticsLogger
import unnamed.LogLevel
import unnamed.LogSeverity

// In Robolectric's sandbox: Dispatchers.Main looks for android.os.Build, which fails to load outside it and then stays
// broken for each Robolectric test after this one in the same JVM.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@OptIn(ExperimentalCoroutinesApi::class)
class AnalyticsLogsViewModelTest {

    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun sdkLogLinesReachTheLogScreenFilteredBySeverityAndLevel() {
        val listener = AnalyticsLogListener()
        val logger = AnalyticsLogger(LogLevel.BASIC)
        logger.addHandler(listener)
        val viewModel = AnalyticsLogsViewModel(listener)

        // An entry with metadata shows the map printed before the message, as the assert below
        // expects.
        logger.info("consumer added", mapOf("Consumer" to "http"))
        logger.warning("slow response")
        logger.verbose("payload body", null) // below BASIC: not logged

        assertEquals(
            listOf(LogSeverity.INFO to "({Consumer=http}) : consumer added", LogSeverity.WARNING to "slow response"),
            viewModel.filteredLogs.value.map { it.type to it.message },
        )

        // Toggling INFO off leaves only the warning.
        viewModel.toggleLogTypeFilter(LogSeverity.INFO)
        assertEquals(listOf("slow response"), viewModel.filteredLogs.value.map { it.message })

        // With no severity selected nothing shows; selecting all severities brings back both
        // lines.
        viewModel.clearAllLogTypeFilters()
        assertEquals(emptyList<String>(), viewModel.filteredLogs.value.map { it.message })
        viewModel.selectAllLogTypes()
        assertEquals(2, viewModel.filteredLogs.value.size)
    }
}
