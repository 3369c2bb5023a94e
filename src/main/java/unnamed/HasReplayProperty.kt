/*
 * Exposes the hasReplay property of ViewEventSession as one shared reflective reference.
 */
package unnamed

import kotlin.reflect.KProperty1

internal class HasReplayProperty {
    companion object {
        val instance: KProperty1<ViewEventSession, Boolean?> = ViewEventSession::hasReplay
    }
}
