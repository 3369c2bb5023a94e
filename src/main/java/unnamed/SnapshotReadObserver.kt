/*
 * Starts a SnapshotStateObserver when built and, holding the lock snapshot.c, either stops again
 * at once if snapshot.f is set or adds itself to snapshot.g. If f is still clear, it runs content
 * under observeReads and shuts the observer down when the dispatcher flag comes back true.
 */
package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateObserver

import kotlin.jvm.internal.Ref

/**
 * Observes the snapshot reads of [content] while [snapshot] is active; invoking it stops the observation.
 */
internal class SnapshotReadObserver(
    private val snapshot: SnapshotState,
    private val content: Function0<Unit>
) : Function0<Unit> {

    private val observer = SnapshotStateObserver(ObserverFactory(23.toByte()))
    private val observeReporter = BannerLambdaAdapter(
        arity = 1,
        receiver = this,
        f = SnapshotReadObserver::class.java,
        name = "observeReporter",
        signature = "observeReporter(Lkotlin/jvm/functions/Function0;)V",
        flags = 0,
        implId = 18.toByte()
    )

    init {
        observer.start()

        val stateRecords = synchronized(snapshot.c) {
            if (snapshot.f) {
                true
            } else {
                snapshot.g.add(this)
                false
            }
        }

        if (stateRecords) {
            invoke()
        }
        val alreadyRecording = synchronized(snapshot.c) { snapshot.f }
        if (!alreadyRecording) {
            // f is checked again under the lock since another thread may have set it after the
            // previous read.
            synchronized(snapshot.c) {
                if (!snapshot.f)
                    snapshot.d++
            }
            val snapshotReadObservers = Ref.BooleanRef()
            observer.observeReads(content, observeReporter,
                CallbackDispatcher2(snapshotReadObservers, content, 15.toByte()))

            // Only the CallbackDispatcher2 passed to observeReads can set this flag; when it does,
            // f is read once more before snapshot.b is called.
            if (snapshotReadObservers.element) {
                observer.clear(content)
                val stillRecording = synchronized(snapshot.c) { snapshot.f }
                if (!stillRecording)
                    snapshot.b()
                observer.clear()
                observer.stop()
            }
        }
    }

    override fun invoke(): Unit {
        observer.clear()
        observer.stop()
    }
}
