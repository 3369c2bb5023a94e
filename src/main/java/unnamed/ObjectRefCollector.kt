/*
 * Suspends on the loader and stores its result in element.
 */
package unnamed

import kotlin.jvm.internal.Ref

suspend fun Ref.ObjectRef<Any?>.collectInto(collector: ValueLoader) {
    element = collector.load()
}
