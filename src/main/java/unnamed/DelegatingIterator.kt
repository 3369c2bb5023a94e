/*
 * Adapts two kinds of underlying iterator to one MutableIterator, choosing behaviour by a kind
 * byte fixed at construction. Kinds 0, 1 and 2 wrap an il8 built from a gl8. On each step they
 * yield, in turn, a wo7 built from the il8's b, c and the stepped value, the il8's c, or the a of
 * the stepped value. Any other kind wraps a wk8 and yields its entries.
 */
package unnamed

class DelegatingIterator<T> private constructor(private val kind: Byte) : MutableIterator<T> {
    /**
     * Set by each public constructor; only the private one leaves it unset.
     */
    private lateinit var delegate: Any

    constructor(gl: gl8<*, *>, kind: Byte): this(kind) {
        delegate = il8(gl.b, gl)
    }

    constructor(vk: vk8<*, *>): this(3) {
        // This constructor always uses kind 3, and its wk8 gets eight mxb slots, each bound to
        // this iterator.
        delegate = wk8(vk, Array<kxb>(8) { mxb(this) })
    }

    override fun hasNext(): Boolean = when (kind) {
        0.toByte() -> (delegate as il8<*, *>).hasNext()
        1.toByte() -> (delegate as il8<*, *>).hasNext()
        2.toByte() -> (delegate as il8<*, *>).hasNext()
        else -> (delegate as wk8<*, *>).c
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T = when (kind) {
        0.toByte() -> (delegate as il8<Any?, Any?>).let {
            val links = it.next()
            wo7(it.b, it.c, links)
        }
        1.toByte() -> (delegate as il8<Any?, Any?>).let {
            it.next()
            it.c
        }
        2.toByte() -> (delegate as il8<Any?, Any?>).next().a
        else -> (delegate as wk8<*, *>).next() as MutableMap.MutableEntry<Any?, Any?>
    } as T

    override fun remove() {
        when (kind) {
            0.toByte() -> (delegate as il8<*, *>).remove()
            1.toByte() -> (delegate as il8<*, *>).remove()
            2.toByte() -> (delegate as il8<*, *>).remove()
            else -> (delegate as wk8<*, *>).remove()
        }
    }
}
