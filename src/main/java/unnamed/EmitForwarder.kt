/*
 * Forwards each PlaybackUpdate: non-null content is emitted to the wrapped collector, and non-null
 * start and end values overwrite the shared refs.
 */
package unnamed

import kotlin.jvm.internal.Ref

class EmitForwarder(val done: Ref.BooleanRef, val collector: dg4<Any?>, val startMillis: Ref.ObjectRef<Long?>, val endMillis: Ref.ObjectRef<Long?>) : dg4<Any?> {
    suspend fun processEmission(update: PlaybackUpdate) {
        var contentItem: ContentItem? = update.content
        var songId: Long? = update.start
        var songDuration: Long? = update.end

        // Once the shared done flag is set, every later update is ignored entirely.
        if (done.element) {
            return
        }
        if (contentItem != null) {
            collector.emit(contentItem)
        }
        if (songId != null) {
            startMillis.element = songId
        }
        if (songDuration != null) {
            endMillis.element = songDuration
        }
    }

    override suspend fun emit(value: Any?) {
        processEmission(value as PlaybackUpdate)
    }
}
