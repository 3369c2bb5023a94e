/*
 * Listener wrapper that forwards name-resolution errors and results to a delegate. An error is
 * passed on, and then a DeferredTask is queued on the retrying resolver's executor. Accepted
 * addresses are passed on with a ResultListener for the retrying resolver added to their
 * attributes under LISTENER_KEY. Input that already carries a non-null value under that key is
 * refused.
 */
package unnamed;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RetryingNameResolverWrapper extends ErrorMapper2 {
    public final ErrorMapper2 delegate;
    public final RetryingResolver retrying;

    public RetryingNameResolverWrapper(RetryingResolver retrying, ErrorMapper2 delegate) {
        this.retrying = retrying;
        this.delegate = delegate;
    }

    @Override
    public final void onError(Status2 status2) {
        this.delegate.onError(status2);
        // The delegate sees the error before the follow-up task is handed to the executor.
        this.retrying.executor.execute(new DeferredTask(this, (byte) 16));
    }

    @Override
    public final void acceptResolvedAddresses(ResolutionOutcome resolved) {
        AttributeMap attributes = resolved.attributes;
        AttributeKey key = RetryingResolver.LISTENER_KEY;
        // A non-null listener already under LISTENER_KEY means these results were wrapped before.
        // fail is called, and the delegate never receives them.
        if (attributes.entries.get(key) != null) {
            CoroutineErrors.fail("RetryingNameResolver can only be used once to wrap a NameResolver");
            return;
        }
        List list = Collections.EMPTY_LIST;
        AttributeMap emptyAttributes = AttributeMap.EMPTY;
        RetryingResolver resolver = this.retrying;
        ResultListener internalListener = new ResultListener(resolver);
        // The new listener is inserted first, and the copy loop skips keys already present. An
        // incoming entry therefore can never replace it, while all other entries are copied
        // unchanged.
        IdentityHashMap newMap = new IdentityHashMap(1);
        newMap.put(key, internalListener);
        for (Map.Entry entry : (Set<Map.Entry>) attributes.entries.entrySet()) {
            AttributeKey entryKey = (AttributeKey) entry.getKey();
            if (!newMap.containsKey(entryKey)) {
                newMap.put(entryKey, entry.getValue());
            }
        }
        AttributeMap newAttrs = new AttributeMap(newMap);
        // Addresses and config are reused as given; only the attribute map is new.
        ResolutionOutcome newResolved = new ResolutionOutcome(resolved.addresses, newAttrs, resolved.config);
        this.delegate.acceptResolvedAddresses(newResolved);
    }
}
