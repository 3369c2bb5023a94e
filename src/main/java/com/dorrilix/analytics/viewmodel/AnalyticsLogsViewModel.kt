package com.dorrilix.analytics.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import com.dorrilix.analytics.models.LogEntry
import unnamed.AnalyticsLogListener
import timber.log.Timber
import unnamed.LogSeverity

/**
 * ViewModel for the analytics logs viewer screen.
 * Manages log filtering state and provides log data flows.
 */
class AnalyticsLogsViewModel @Inject constructor(
    private val analyticsLogListener: AnalyticsLogListener
) : ViewModel() {

    private val _logs = MutableStateFlow<List<LogEntry>>(emptyList())
    val logs: StateFlow<List<LogEntry>> = _logs.asStateFlow()

    /**
     * Every LogType starts selected, so all logs show until the user narrows the filter.
     */
    private val _selectedLogTypes = MutableStateFlow(LogSeverity.entries.toSet())
    val selectedLogTypes: StateFlow<Set<LogSeverity>> = _selectedLogTypes.asStateFlow()

    private val _filteredLogs = MutableStateFlow<List<LogEntry>>(emptyList())
    val filteredLogs: StateFlow<List<LogEntry>> = _filteredLogs.asStateFlow()

    init {
        Timber.tag("AnalyticsLogsViewModel")
        Timber.d("AnalyticsLogViewerViewModel created")
        // Both collectors run in viewModelScope and are cancelled when the ViewModel is cleared.
        observeLogs()
        observeFilters()
    }

    /**
     * Observes the analytics logs and updates the logs flow.
     */
    private fun observeLogs() {
        viewModelScope.launch {
            analyticsLogListener.getLogFlow().collect { allLogs ->
                _logs.value = allLogs
                Timber.d("Received ${allLogs.size} logs")
            }
        }
    }

    /**
     * Observes filter changes and applies filtering to logs.
     */
    private fun observeFilters() {
        viewModelScope.launch {
            // Re-filters whenever either the logs or the selection changes. Both are StateFlows
            // with initial values, so filteredLogs is emitted immediately.
            combine(
                _logs,
                _selectedLogTypes
            ) { logs, selectedTypes ->
                logs.filter { log ->
                    selectedTypes.contains(log.type)
                }
            }.collect { filtered ->
                _filteredLogs.value = filtered
            }
        }
    }

    /**
     * Toggles the selection of a specific log type filter.
     *
     * @param logType The log type to toggle
     */
    fun toggleLogTypeFilter(logType: LogSeverity) {
        // A new set is built rather than mutating the current one, so the StateFlow sees a value
        // that differs by equality and emits it.
        val currentSelected = _selectedLogTypes.value.toMutableSet()
        if (currentSelected.contains(logType)) {
            currentSelected.remove(logType)
        } else {
            currentSelected.add(logType)
        }
        _selectedLogTypes.value = currentSelected
    }

    /**
     * Selects all log type filters.
     */
    fun selectAllLogTypes() {
        _selectedLogTypes.value = LogSeverity.entries.toSet()
    }

    /**
     * Clears all log type filters.
     */
    fun clearAllLogTypeFilters() {
        // With an empty selection, filteredLogs is empty even when logs is not.
        _selectedLogTypes.value = emptySet()
    }
}
