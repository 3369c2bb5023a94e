/*
 * Holds one process-wide mutable flag, false unless set elsewhere.
 */
package rbak.dtv.foundation.android.core

object UITestSettings {
    var isUnderTest: Boolean = false
}
