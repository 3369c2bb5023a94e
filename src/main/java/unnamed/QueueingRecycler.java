/*
 * Recycles a pooled entry by pushing the key back onto the shared PooledEntry.POOL, locking the
 * pool while offering; the value argument is ignored.
 */
package unnamed;

import java.util.ArrayDeque;

public final class QueueingRecycler extends DispatchTimer {
   public QueueingRecycler(final long size, final byte flags) {
      super(size, flags);
   }

   @Override
   public final void recycle(final Object key, final Object value) {
      final PooledEntry entry = (PooledEntry)key;
      entry.getClass();
      final ArrayDeque pool = PooledEntry.POOL;
      synchronized (pool) {
         pool.offer(entry);
      }
   }
}
