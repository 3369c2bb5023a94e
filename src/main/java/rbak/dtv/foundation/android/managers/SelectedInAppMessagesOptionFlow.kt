/*
 * Exposes the selected in-app messages option as a Flow of nullable strings by wrapping each
 * downstream collector in SelectedInAppMessagesOptionCollector.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.MutablePreferences

class SelectedInAppMessagesOptionFlow(private val upstream: Flow<MutablePreferences>): Flow<String?>
{
    override suspend fun collect(collector: FlowCollector<String?>) = upstream.collect(SelectedInAppMessagesOptionCollector(collector))
}
