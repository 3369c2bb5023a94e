/*
 * For each preference snapshot, passes the stored refresh rate to the wrapped collector raw,
 * untyped and unparsed; a missing key emits null.
 */
package rbak.dtv.foundation.android.managers

import rbak.dtv.foundation.android.managers.AppConfigManager.Keys
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.MutablePreferences

class RefreshRateCollector(private val collector: FlowCollector<Any?>): FlowCollector<MutablePreferences>
{
    override suspend fun emit(value: MutablePreferences) { collector.emit( value.get(Keys.REFRESH_RATE) ) }
}
