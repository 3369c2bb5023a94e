/*
 * Exposes a reference to PageTiming's freezeRate property as a constant.
 */
package unnamed

class FreezeRateProperty {

    companion object {
        val FREEZE_RATE = PageTiming::freezeRate
    }
}
