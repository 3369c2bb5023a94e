/*
 * Property reference object whose get casts its receiver to ViewEventSession and returns its
 * session type.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl

public object ViewSessionTypeRef : PropertyReference1Impl(ViewEventSession::class.java, "type", "getType()Lcom/datadog/android/rum/model/ViewEvent\$ViewEventSessionType;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ViewEventSession).type
    }
}
