/*
 * Suspension state for SubscriberRegistry.process, whose fields keep the map, iterator, current
 * entry and other values across a suspension. On resume, invokeSuspend records the result and
 * calls process again with this object.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class WorkflowContinuation extends Continuation2 {
    public Map map;
    public Iterator iterator;
    public SubscriberEntry current;
    public Map pending;
    public Object item;
    public Object owner;
    public int key;
    public final SubscriberRegistry this$0;

    public WorkflowContinuation(SubscriberRegistry subscriberRegistry, Continuation2 intercept) {
        super(intercept);
        this.this$0 = subscriberRegistry;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // The value delivered on resume is kept in owner for process to read.
        this.owner = object;
        // Marks the continuation as resumed.
        this.key |= Integer.MIN_VALUE;
        return this.this$0.process(this);
    }
}
