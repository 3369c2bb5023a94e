package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that writes each emitted page index into the shared int state, replacing the
 * previous value.
 */
internal class SettledPageCollector(private val savedPage: MutableIntState) : FlowCollector<Int> {
    override suspend fun emit(value: Int) { savedPage.intValue = value }
}
