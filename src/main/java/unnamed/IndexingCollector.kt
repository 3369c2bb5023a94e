/*
 * Wraps a flow collector so each value goes downstream paired with a zero-based index taken from a
 * shared counter.
 */
package unnamed

import kotlin.collections.IndexedValue
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class IndexingCollector<T>(
   @JvmField val downstream: FlowCollector<IndexedValue<T>>,
   @JvmField val index: Ref.IntRef
) : FlowCollector<T> {
   override suspend fun emit(value: T) {
      val current = index.element++
      if (current < 0) {
         throw ArithmeticException("Index overflow has happened")
      }

      downstream.emit(IndexedValue(current, value))
   }
}
