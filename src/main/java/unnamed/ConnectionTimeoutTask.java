/*
 * Acts as a watchdog for one multiplexed stream. When it fires, it cancels the stream and sends at
 * most one outstanding ping on the stream's connection. throwIfTimedOut turns an expired watchdog
 * into a SocketTimeoutException.
 */
package unnamed;

import java.net.SocketTimeoutException;

public final class ConnectionTimeoutTask extends TimeoutWatchdog {
    public final MultiplexedStream stream;

    public ConnectionTimeoutTask(MultiplexedStream stream) {
        this.stream = stream;
    }

    @Override
    public final void cancel() {
        // The stream is closed with CANCEL before any ping logic runs, so it is cancelled even
        // when no ping is sent.
        this.stream.closeLater(StreamErrorCode.CANCEL);
        MultiplexedConnection connection = this.stream.connection;
        synchronized (connection) {
            long j = connection.pongsReceived;
            long j2 = connection.pingsSent;
            // a ping is still awaiting its pong
            if (j < j2) {
                return;
            }
            // Both counters are read and bumped under the connection lock, so two timeouts cannot
            // both start a ping. The pong deadline is set to one second (1,000,000,000 ns) from
            // now.
            connection.pingsSent = j2 + 1;
            connection.pongDeadlineNanos = System.nanoTime() + 1000000000;
        }
        // Schedules the ping with zero delay on the connection's queue. For a connection named
        // "c1", the task is named "c1 ping".
        TaskScheduling.schedule(connection.taskQueue, StringConcat.join(new StringBuilder(), connection.name, " ping"), 0L, new DispatchTask(connection, (byte) 7), 6);
    }

    public final void throwIfTimedOut() throws SocketTimeoutException {
        if (exit()) {
            throw new SocketTimeoutException("timeout");
        }
    }
}
