/*
 * A reflective property reference to ViewEvent.ciTest. Its get casts the receiver and reads the
 * field, and one shared instance is exposed as a static field.
 */
package unnamed

import com.datadog.android.rum.model.ViewEvent
import kotlin.jvm.internal.PropertyReference1Impl

public class CiTestProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference1Impl(owner, name, signature, flags) {
    /**
     * A receiver that is not a ViewEvent, including null, throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as ViewEvent).ciTest

    public companion object {
        @JvmField
        public val instance: CiTestProperty = CiTestProperty(
            ViewEvent::class.java,
            "ciTest",
            "getCiTest()Lcom/datadog/android/rum/model/ViewEvent\$CiTest;",
            0,
        )
    }
}
