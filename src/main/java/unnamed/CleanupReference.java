/*
 * Weak reference to an EngineResource, registered with a queue, so that once the resource is
 * collected this reference is enqueued and its key can still be read. The key must be non-null,
 * sourceFlag copies the resource's cacheable flag at construction, and resource starts out null.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class CleanupReference extends WeakReference
{
    public final ResourceKey key;
    public final boolean sourceFlag;
    public SizedHolder resource;

    public CleanupReference(ResourceKey key, EngineResource engineResource, ReferenceQueue referenceQueue) {
        super(engineResource, referenceQueue);
        HttpMethod.requireNonNull(key, "Argument must not be null");
        this.key = key;
        boolean cacheable = engineResource.cacheable;
        this.resource = null;
        this.sourceFlag = cacheable;
    }
}
