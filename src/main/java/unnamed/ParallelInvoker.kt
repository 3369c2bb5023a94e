/*
 * Gathers suspend actions through a registrar into a local list, then runs them one by one so that
 * a failing action does not stop the rest.
 */
package unnamed

import kotlin.jvm.internal.Ref

class ParallelInvoker {
    // Runs every collected action; the first failure is rethrown at the end with later ones suppressed.
    suspend fun invokeAllAndRethrow(actions: List<*>, registrar: ActionRegistrar) {
        val collected = ArrayList<Any?>()
        (registrar as DefaultActionRegistrar).register(IconCollector(actions, collected, null, 0))
        // The first Throwable is kept here, and every later failure is attached to it.
        val failure = Ref.ObjectRef<Throwable>()

        for (item in collected) {
            val action = item as SuspendAction
            try {
                action.invoke()
            } catch (e: Throwable) {
                val first = failure.element
                if (first == null) {
                    failure.element = e
                } else {
                    first.addSuppressed(e)
                }
            }
        }

        // This is reached only after every collected action has run, so a failure never skips the
        // actions after it.
        failure.element?.let {
            throw it
        }
    }
}
