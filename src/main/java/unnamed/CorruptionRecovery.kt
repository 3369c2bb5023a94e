/*
 * Reads a value into valueRef and a version into countRef. On CorruptionException it calls
 * store.restore with whatever valueRef last held and keeps the result as the count.
 */
package unnamed

import androidx.datastore.core.CorruptionException
import kotlin.jvm.internal.Ref

class CorruptionRecovery(
    private val valueRef: Ref.ObjectRef<Any?>,
    private val store: StoreHolder,
    private val countRef: Ref.IntRef,
) {
    suspend fun run() {
        try {
            valueRef.element = (store.source.value as SuspendingSource).process(ActivityStateLambda(3, null, 3))
            val versionSource = store.backup()
            countRef.element = versionSource.readVersion()
        } catch (e: CorruptionException) {
            // If process threw, this is still the value valueRef held before run.
            val token = valueRef.element
            countRef.element = store.restore(token, true)
        }
    }
}
