/*
 * Wraps a concurrent deque as a queue capped at 1000 elements, making room for new elements by
 * dropping them from the head. Single inserts go through offer, which polls the oldest element
 * when the queue is full. addAll trims in bulk, and every other Queue method passes straight to
 * the deque.
 */
package unnamed

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedDeque

class BoundedQueue<E>(private val deque: ConcurrentLinkedDeque<E>) : Queue<E> {
    /**
     * Math.max keeps the capacity non-negative; here it is always 1000.
     */
    private val capacity: Int = Math.max(0, 1000)

    override fun add(element: E): Boolean = this.offer(element)

    override fun addAll(elements: Collection<E>): Boolean {
        var i = 0
        val localBoundedQueue = this

        if (capacity == 0) return false
        val incomingSize = elements.size
        val limit = capacity
        val target = localBoundedQueue.deque
        // A batch at least as large as the capacity replaces all current contents: 1200 incoming
        // with limit 1000 skips the first 200 and keeps the last 1000.
        if (incomingSize >= limit) {
            clear()
            // only the newest elements that fit are kept
            for (element in elements) {
                // i counts batch positions from 0, and positions below size - limit are the oldest
                // of the batch, so they are skipped.
                if (i++ >= elements.size - limit) {
                    target.add(element)
                }
            }
            return true
        }

        val currentSize = target.size
        val freeSlots = limit - currentSize
        // Example: 900 held and 300 incoming give 100 free slots and an overflow of 200, so 200
        // head elements are polled and the queue ends at 1000; a negative overflow makes the loop
        // run zero times.
        val overflow = elements.size - freeSlots

        // drop the oldest elements to make room
        for (i in 0 until overflow) {
            target.poll()
        }

        return target.addAll(elements)
    }

    override fun clear() {
        deque.clear()
    }

    override fun contains(element: E): Boolean {
        return deque.contains(element)
    }

    override fun containsAll(elements: Collection<E>): Boolean {
        return deque.containsAll(elements)
    }

    override fun element(): E {
        return deque.element()
    }

    override fun isEmpty(): Boolean {
        return deque.isEmpty()
    }

    override fun iterator(): MutableIterator<E> {
        return deque.iterator()
    }

    override fun offer(element: E): Boolean {
        if (capacity == 0) {
            return false
        }

        // When the queue is at capacity, the head is dropped first, so a full queue still accepts
        // the new element instead of rejecting it.
        if (deque.size >= capacity) {
            deque.poll()
        }

        return deque.offer(element)
    }

    override fun peek(): E {
        return deque.peek()
    }

    override fun poll(): E {
        return deque.poll()
    }

    override fun remove(): E {
        return deque.remove()
    }

    override fun remove(element: E): Boolean {
        return deque.remove(element)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        return deque.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        return deque.retainAll(elements)
    }

    override val size: Int
        get() = deque.size
}
