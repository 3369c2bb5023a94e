/*
 * Supplies a fixed log message about cancelling child coroutines, built only when invoked.
 */
package app.core

internal object CancelChildrenMessage : Function0<String> {
    override fun invoke(): String = "Cancelling children of BrazeCoroutineScope"
}
