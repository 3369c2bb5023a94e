/*
 * A property reference to ServiceInfo.service; get casts the receiver, so any other receiver type
 * throws ClassCastException.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl

object ServiceReference : PropertyReference1Impl(ServiceInfo::class.java, "service", "getService()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ServiceInfo).service
    }
}
