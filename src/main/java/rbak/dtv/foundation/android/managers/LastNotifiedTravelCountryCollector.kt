package rbak.dtv.foundation.android.managers

import unnamed.FlowCollector
import unnamed.TransactionStatement

internal class LastNotifiedTravelCountryCollector<T>(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any upstream value that is not a TransactionStatement throws a ClassCastException here.
        val preferences = (value) as TransactionStatement
        downstream.emit(preferences.get(CacheManager.Keys.LAST_NOTIFIED_TRAVEL_COUNTRY))
    }
}
