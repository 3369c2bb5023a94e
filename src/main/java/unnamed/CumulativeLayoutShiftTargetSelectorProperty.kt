/*
 * Exposes a reference to PageTiming's cumulativeLayoutShiftTargetSelector property as a constant.
 */
package unnamed

class CumulativeLayoutShiftTargetSelectorProperty {

    companion object {
        val CUMULATIVE_LAYOUT_SHIFT_TARGET_SELECTOR = PageTiming::cumulativeLayoutShiftTargetSelector
    }
}
