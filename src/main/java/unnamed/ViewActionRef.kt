/*
 * Property reference object whose get casts its receiver to PageTiming and returns its action.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl

public object ViewActionRef : PropertyReference1Impl(PageTiming::class.java, "action", "getAction()Lcom/datadog/android/rum/model/ViewEvent\$Action;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as PageTiming).action
    }
}
