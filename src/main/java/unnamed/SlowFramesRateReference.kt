/*
 * A property reference to PageTiming.slowFramesRate; get casts the receiver, so any other receiver
 * type throws ClassCastException.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl

object SlowFramesRateReference : PropertyReference1Impl(PageTiming::class.java, "slowFramesRate", "getSlowFramesRate()Ljava/lang/Number;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as PageTiming).slowFramesRate
    }
}
