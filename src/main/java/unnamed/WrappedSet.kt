/*
 * Mutable set view over an OpenHashSet, with reads going through backing and writes through
 * mutableDelegate, both set to the same object by the constructor. Bulk operations report a change
 * by comparing the size before and after. removeAll finds each element by probing the table's
 * metadata directly and then calls removeElementAt.
 */
package unnamed

public class WrappedSet : MutableSet<Any?> {
    public val backing: OpenHashSet
    public val mutableDelegate: OpenHashSet
    public constructor(backing: OpenHashSet) {
        this.backing = backing
        this.mutableDelegate = backing
    }
    public override val size: Int
        get() {
            return this.backing.size
        }
    public override fun add(element: Any?): Boolean {
        return this.mutableDelegate.add(element)
    }
    public override fun addAll(elements: Collection<Any?>): Boolean {
        // addAll returns true only if the size grew; elements already present leave it unchanged.
        val startSize = this.mutableDelegate.size
        for (`element` in elements) {
            this.mutableDelegate.addInternal(`element`)
        }
        return startSize != this.mutableDelegate.size
    }
    public override fun clear() {
        this.mutableDelegate.clear()
    }
    public override operator fun contains(element: Any?): Boolean {
        return this.backing.contains(`element`)
    }
    public override operator fun containsAll(elements: Collection<Any?>): Boolean {
        for (`element` in elements) {
            if(!this.backing.contains(`element`)) {
                return false
            }
        }
        return true
    }
    public override fun equals(other: Any?): Boolean {
        if(this === other) {
            return true
        }
        // Equality needs the exact WrappedSet class, so another Set with the same elements is
        // never equal to this one.
        if(other != null && WrappedSet::class.java == other.javaClass) {
            val otherSet = other as WrappedSet
            return this.backing == otherSet.backing
        }
        return false
    }
    public override fun hashCode(): Int {
        return this.backing.hashCode()
    }
    public override fun isEmpty(): Boolean {
        return this.backing.size == 0
    }
    public override operator fun iterator(): MutableIterator<Any?> {
        return FlowIterator(this) as MutableIterator<Any?>
    }
    public override fun remove(element: Any?): Boolean {
        return this.mutableDelegate.remove(`element`)
    }
    public override fun removeAll(elements: Collection<Any?>): Boolean {
        val startSize = this.mutableDelegate.size
        for (`element` in elements) {
            // Probe the open-addressing table group by group for the element's slot, then remove it
            var probeIndex = 0
            // The element hash is scrambled and split: h2 keeps its low 7 bits, and the remaining
            // bits, masked by capacity, pick the first probe position.
            val hashCode = (`element`?.hashCode() ?: 0) * -862048943
            val hash = hashCode xor (hashCode shl 16)
            val h2 = hash and 0x7f
            val capacity = this.mutableDelegate.capacity
            var probeOffset = (hash ushr 7) and capacity
            var index = -1
            probe@ while (true) {
                val metadata = this.mutableDelegate.metadata
                val slot = probeOffset shr 3
                val shift = (probeOffset and 7) shl 3
                // The eight metadata bytes starting at probeOffset may span two longs. When shift
                // is 0 the mask is zero, so the next word is dropped rather than shifted by 64,
                // which the JVM would treat as no shift at all.
                val group = ((metadata[slot + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or (metadata[slot] ushr shift)
                val matchBits = (h2 * 72340172838076673L) xor group
                var matches = matchBits.inv() and (matchBits - 72340172838076673L) and -0x7f7f7f7f7f7f7f80L
                while (matches != 0L) {
                    // Each set bit in matches marks a byte that may hold h2; its bit index shifted
                    // right by 3 gives that byte's place in the group, and the elements comparison
                    // confirms the candidate.
                    val candidate = ((java.lang.Long.numberOfTrailingZeros(matches) shr 3) + probeOffset) and capacity
                    if (this.mutableDelegate.elements[candidate] == `element`) {
                        index = candidate
                        break@probe
                    }
                    matches = matches and (matches - 1L)
                }
                if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                    break
                }
                // The stride grows by 8 each round, so positions run p, p+8, p+24, p+48, each
                // wrapped by capacity.
                probeIndex += 8
                probeOffset = (probeOffset + probeIndex) and capacity
            }
            if (index >= 0) {
                this.mutableDelegate.removeElementAt(index)
            }
        }
        return startSize != this.mutableDelegate.size
    }
    public override fun retainAll(elements: Collection<Any?>): Boolean {
        return this.mutableDelegate.retainAll(elements)
    }
    public override fun toString(): String {
        return backing.toString()
    }
}
