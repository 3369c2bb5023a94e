/*
 * A queue task with two behaviours, chosen by its constructor. For a pool, it scans the
 * connections, closes one that has been idle too long or that exceeds the idle limit, and returns
 * a delay in nanoseconds. For a stream connection, it processes pending work. It returns 0 when
 * there was work, -1 on failure or when no work remains.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;

public final class WriterTask extends QueueTask {
   public final byte kind;
   public final Object target;

   public WriterTask(IdlePool pool, String name) {
      super(name, true);
      this.kind = 0;
      this.target = pool;
   }

   public WriterTask(StreamConnection connection) {
      super(TextJoin.join(new StringBuilder(), connection.connectionName, " writer"), true);
      this.kind = 1;
      this.target = connection;
   }

   @Override
   public long runOnce() {
      if (this.kind == 0) {
         IdlePool pool = (IdlePool)this.target;
         long now = System.nanoTime();
         // The +1 turns the strict comparison into idle for at least the keep-alive. The loop then
         // lowers this bound so that the oldest such connection is chosen.
         long evictIdleSince = now - pool.keepAliveNanos + 1L;
         Iterator iterator = pool.connections.iterator();
         long earliestIdleSince = Long.MAX_VALUE;
         int idleCount = 0;
         PooledConnection evict = null;
         PooledConnection earliest = null;
         int inUseCount = 0;

         // find connections idle past the keep-alive and the longest idle one
         while (iterator.hasNext()) {
            PooledConnection connection = (PooledConnection)iterator.next();
            synchronized (connection) {
               if (pool.referenceCount(connection, now) > 0) {
                  inUseCount++;
               } else {
                  long idleSince = connection.idleSince;
                  if (idleSince < evictIdleSince) {
                     evict = connection;
                     evictIdleSince = idleSince;
                  }
                  idleCount++;
                  if (idleSince < earliestIdleSince) {
                     earliest = connection;
                     earliestIdleSince = idleSince;
                  }
               }
            }
         }

         if (evict == null) {
            // When no connection is past the keep-alive, the longest idle one is still evicted if
            // idle connections outnumber maxIdle.
            if (idleCount > pool.maxIdle) {
               evictIdleSince = earliestIdleSince;
               evict = earliest;
            } else {
               evict = null;
               evictIdleSince = -1L;
            }
         }

         long delay;
         if (evict != null) {
            evicted: {
               synchronized (evict) {
                  // skip if the connection was used again meanwhile
                  if (!evict.calls.isEmpty() || evict.idleSince != evictIdleSince) {
                     break evicted;
                  }
                  evict.noNewUses = true;
                  pool.connections.remove(evict);
               }
               IoUtil.closeQuietly(evict.socket);
               // Removing the last connection cancels the pool's remaining cleanup work.
               if (pool.connections.isEmpty()) {
                  pool.cleanupQueue.cancelAll();
               }
            }
            delay = 0L;
         } else {
            // Example: with a 5s keep-alive and the oldest connection idle since 2s ago, the delay
            // is 3s. If only busy connections exist, the delay is a full keep-alive; if there are
            // no connections, it is -1.
            delay = earliest != null ? earliestIdleSince + pool.keepAliveNanos - now : inUseCount > 0 ? pool.keepAliveNanos : -1L;
         }

         return delay;
      } else {
         StreamConnection connection = (StreamConnection)this.target;
         try {
            // keeps the IOException handler below reachable for the compiler
            if (false) {
               throw (IOException)null;
            }
            // Pending work returns 0; no work returns -1, and so does an IOException, which first
            // fails the connection.
            if (connection.processPending()) {
               return 0L;
            }
         } catch (IOException e) {
            StreamConnection.fail(connection, e, null, 2);
         }

         return -1L;
      }
   }
}
