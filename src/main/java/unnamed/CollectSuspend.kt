/*
 * Runs one of two suspending jobs chosen by mode. Mode 0 awaits readiness, then collects buffered
 * credential updates into a TaskHandler. Any other mode returns the store's current Failure2 as
 * is, or loads and then fetches. A throwing load becomes ErrorResult(-1, ex), while errors from
 * fetch are not caught.
 */
package unnamed

class CollectSuspend(val mode: Byte, val owner: StoreHolder) {
    suspend fun run(): Any? {
        if (mode.toInt() == 0) {
            val deferred = owner.readiness.deferred as AccountTransitionDeferred
            // Collection starts only after the readiness deferred completes.
            deferred.await()
            val credentialFlow = owner.source().updates()
            val shared = SharedHelpers.buffer(credentialFlow, -1)
            shared.collect(TaskHandler(owner, 7))
            return Unit
        } else {
            val storeRef = owner.store
            if (storeRef.current() is Failure2) {
                return storeRef.current()
            }

            try {
                owner.load()
            } catch (ex: Throwable) {
                return ErrorResult(-1, ex)
            }

            return owner.fetch(false)
        }
    }
}
