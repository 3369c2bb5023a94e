package unnamed

import com.dorrilix.analytics.models.LogEntry
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Keeps the analytics SDK's log entries in memory for the analytics log screen.
 */
@Singleton
class AnalyticsLogListener @Inject constructor() {

    private val entries = MutableStateFlow<List<LogEntry>>(emptyList())

    fun log(entry: LogEntry) {
        entries.update { it + entry }
    }

    fun getLogFlow(): StateFlow<List<LogEntry>> = entries.asStateFlow()
}
