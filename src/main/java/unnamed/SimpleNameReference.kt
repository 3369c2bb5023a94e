/*
 * Property reference whose get returns the simple class name of its bound receiver.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference0Impl

class SimpleNameReference(obj: Any?, cls: Class<*>, str: String, str2: String, i: Int) :
    PropertyReference0Impl(obj, cls, str, str2, i) {
    override fun get(): Any? {
        return receiver.javaClass.simpleName
    }
}
