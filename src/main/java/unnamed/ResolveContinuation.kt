/*
 * Runs a captured resolve call as a two-argument suspend lambda. invoke builds a fresh copy bound
 * to the new completion and starts it. The first invokeSuspend reads the item, file and options
 * from the shared references and calls owner.resolve with this object as its continuation. Any
 * later resumption returns the resumed result.
 */
package unnamed

import kotlin.jvm.internal.Ref

internal class ResolveContinuation(
    @JvmField val owner: SuspendHandler,
    @JvmField val itemRef: Ref.ObjectRef<*>,
    @JvmField val fileRef: Ref.ObjectRef<*>,
    @JvmField val source: CountryConsent,
    @JvmField val input: Any?,
    @JvmField val settingsRef: Ref.ObjectRef<*>,
    @JvmField val continuation: MultiTypeHandler,
    completion: j92?,
) : ccb(2, completion),
    ap4 {

    /**
     * This is set before resolve is called, so a resumption after suspension takes the second
     * branch and does not call resolve again.
     */
    @JvmField var started: Boolean = false

    override fun create(value: Any?, completion: j92): j92 =
        ResolveContinuation(
            owner = owner,
            itemRef = itemRef,
            fileRef = fileRef,
            source = source,
            input = input,
            settingsRef = settingsRef,
            continuation = continuation,
            completion = completion,
        )

    @Suppress("raw")
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as fc2, p2 as j92) as ResolveContinuation).invokeSuspend(c8c.a)

    override fun invokeSuspend(result: Any?): Any? {
        val COROUTINE_SUSPENDED: Any = gc2.COROUTINE_SUSPENDED
        when (this.started) {
            false -> {
                npg.A(result)
                val item = itemRef.element as MediaSource
                val file: PlaybackSource = fileRef.element as PlaybackSource
                val options =
                    settingsRef.element as DecodeOptions
                this.started = true
                val handle: Any? = (owner as SuspendHandler)
                    .resolve(item, file, source, input, options, continuation, this)
                // The suspended marker is passed up unchanged so the caller suspends too; any
                // other value is returned directly.
                if (handle === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return handle
            }
            else -> {
                npg.A(result)
                return result
            }
        }
    }
}
