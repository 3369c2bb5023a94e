package unnamed;

import java.util.Iterator;

public final class ElementIterator2 implements Iterator {

    public final us1 owner;
    /**
     * The value of {@code owner.d} that we expect it to have. If the owner's value
     * doesn't equal this, a concurrent modification has happened.
     */
    public int expectedModCount;

    /**
     * The index of the next element to be returned from {@code next()}, or
     * -1 if there is no next element.
     */
    public int nextIndex;

    /**
     * The index of the element that was last returned from {@code next()}, or
     * -1 if there is no such element.
     */
    public int lastReturned;

    public ElementIterator2(us1 set) {
        this.owner = set;
        this.expectedModCount = set.d;
        // An empty owner starts the iterator as already exhausted.
        this.nextIndex = set.isEmpty() ? -1 : 0;
        this.lastReturned = -1;
    }

    @Override
    public boolean hasNext() {
        return nextIndex >= 0;
    }

    @Override
    public Object next() {
        if (owner.d == expectedModCount) {
            if (hasNext()) {
                Object[] elements = owner.h();
                lastReturned = nextIndex;
                Object result = elements[nextIndex];

                nextIndex++;
                // Once nextIndex reaches owner.e, it becomes -1 and hasNext turns false.
                if (nextIndex >= owner.e) {
                    nextIndex = -1;
                }
                return result;
            }
            Errors.throwNoSuchElement();
            return null;
        }
        Dispatcher.throwConcurrentModification();
        return null;
    }

    @Override
    public void remove() {
        if (owner.d == expectedModCount) {
            // Calling remove twice without a next in between fails this check.
            Preconditions2.checkState("no calls to next() since the last call to remove()", lastReturned >= 0);
            // Raised by 32 before owner.remove runs. Later calls pass the check only if that
            // removal raises d by exactly 32.
            expectedModCount += 32;
            owner.remove(owner.h()[lastReturned]);
            // If nextIndex was -1, it becomes -2, and hasNext still reports false.
            nextIndex--;
            lastReturned = -1;
        } else {
            Dispatcher.throwConcurrentModification();
        }
    }
}
