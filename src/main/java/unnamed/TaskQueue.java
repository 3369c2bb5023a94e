/*
 * Queues requests and starts at most one RequestJob per drain call. drain does nothing while a job
 * is current, drops tasks with no client key or whose client's request window is full, and starts
 * the first remaining task. That task's job future is transformed by a ResultMapper on the task's
 * executor, with a TaskCallback attached as listener. When the queueGate config flag is on and the
 * provider is not active, drain discards the whole queue instead.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;

public final class TaskQueue {

    public final MediaRequest registry;
    public final RequestConfig config;
    public final ArrayDeque pending;
    public byte state = 1;
    public RequestJob current;

    public TaskQueue(MediaRequest registry, ListenerSlot listenerSlot, RequestConfig config) {
        this.registry = registry;
        this.config = config;
        this.pending = new ArrayDeque();
        // Registers an EventCallback bound to this queue as the slot's listener during
        // construction.
        EventCallback listener = new EventCallback(this, (byte) 12);
        listenerSlot.listener = listener;
    }

    public final void drain() {
        synchronized (this) {
            // Work proceeds if the gate flag is off or the provider state is active; e.g. flag on
            // and provider inactive takes the else branch and clears every pending task.
            if (!(Boolean) RemoteConfigHolder.instance.store.read(ConfigKeys.queueGate) || Config.instance.runtime.provider().state().active) {
                synchronized (this) {
                    if (current == null) {
                        while (!pending.isEmpty()) {
                            final QueuedTask task = (QueuedTask) pending.pollFirst();
                            if (task != null) {
                                final ClientKey clientKey = task.clientKey;
                                // Tasks without a client key are dropped
                                if (clientKey == null) {
                                    continue;
                                }
                                synchronized (registry) {
                                    final RequestWindow asyncMap = (RequestWindow) ((ConcurrentHashMap) registry.windows).get(clientKey);
                                    if (asyncMap != null) {
                                        final WindowSettings settings = (WindowSettings) registry.settings;
                                        asyncMap.prune();
                                        // The window is pruned before counting, so only current
                                        // entries count; a task whose window holds maxEntries or
                                        // more was already polled and is discarded, not requeued.
                                        if (asyncMap.entries.size() >= settings.maxEntries) {
                                            continue;
                                        }
                                    }
                                }

                                final RequestJob job = new RequestJob(registry, config, task);
                                this.current = job;

                                final TaskCallback onDone = new TaskCallback(this, task, false, (byte) 15);

                                synchronized (job) {
                                    final ResultMapper mapper = new ResultMapper((byte) 14);
                                    final SourceFuture source = (SourceFuture) job.future;
                                    final ChainedFuture chained = FutureChains.transform(source, mapper, task.executor);
                                    chained.addListener(new FutureCallbackRunnable(chained, onDone, (byte) 0), task.executor);
                                }
                                // Returns after starting one job, leaving later tasks queued for a
                                // later drain call.
                                return;
                            }
                        }
                    }
                }
            } else {
                pending.clear();
            }
        }
    }
}
