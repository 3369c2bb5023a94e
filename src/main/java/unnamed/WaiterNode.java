/*
 * Node in a linked list of waiting threads. The no-argument constructor records the current thread
 * through ATOMIC_HELPER. The int constructor leaves thread and next unset.
 */
package unnamed;

public final class WaiterNode {
    // Shared node that holds no thread.
    public static final WaiterNode SENTINEL = new WaiterNode(0);
    public volatile Thread thread;
    public volatile WaiterNode next;

    public WaiterNode() {
        Thread thread = Thread.currentThread();
        PendingFuture.ATOMIC_HELPER.putThread(this, thread);
    }

    /**
     * The marker argument is not used.
     */
    public WaiterNode(int marker) {}
}
