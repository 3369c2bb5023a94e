/*
 * Mirrors the pager's settled page into a shared int state. A snapshot flow re-reads settledPage
 * and emits each distinct value, and a SettledPageCollector stores it.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

internal class SettledPageTracker(
    private val pagerState: PagerState,
    private val savedPage: MutableIntState,
) {
    private fun readSettledPage(state: PagerState): Int = state.settledPage

    /**
     * Suspends for as long as the calling coroutine stays active, because a snapshot flow does not
     * complete on its own.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        snapshotFlow { readSettledPage(pagerState) }.collect(SettledPageCollector(savedPage))
    }
}
