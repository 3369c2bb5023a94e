package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.MutablePreferences

internal class LastNotifiedTravelCountryCollector<T>(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any upstream value that is not a MutablePreferences throws a ClassCastException here.
        val preferences = (value) as MutablePreferences
        downstream.emit(preferences.get(CacheManager.Keys.LAST_NOTIFIED_TRAVEL_COUNTRY))
    }
}
