package rbak.dtv.foundation.android.screens.epg.mobile.v1

import kotlinx.coroutines.flow.FlowCollector

/** Flow collector that delegates first-visible-item changes to [onProgramScrolled]. */
internal class ProgramScrollCollector(
  private val onProgramScrolled: (Int, Int) -> Unit,
  private val pageIndex: Int,
) : FlowCollector<Int> {
  /**
   * Passes the fixed pageIndex first, then the emitted first-visible-item index.
   */
  override suspend fun emit(value: Int) {
    onProgramScrolled(pageIndex, value)
  }
}
