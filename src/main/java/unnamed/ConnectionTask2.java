/*
 * Runnable that completes a connection for an Owner's ServiceClient. In both modes it clears the
 * owner's connecting flag while holding the owner's monitor. Only if the client is not yet
 * connected does it log, check the thread, store the remote, call onConnected and flush the queue.
 * Mode 0 logs at verbose level. Every other mode logs at debug level, passes the connection
 * through Checks.checkNotNull, and afterwards shuts down and clears the client's executor.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class ConnectionTask2 implements Runnable {
    public final byte mode;

    public final RemoteService connection;

    public final Owner owner;

    public ConnectionTask2(Owner owner, RemoteService connection, byte mode) {
        this.mode = mode;
        this.connection = connection;
        this.owner = owner;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        switch (mode) {
            case 0:
                {
                    Owner owner = this.owner;
                    synchronized (owner) {
                        owner.connecting = false;
                        ServiceClient service = owner.client;
                        // An already connected client keeps its current remote: the connection
                        // handed in is not stored, and onConnected does not run again.
                        if (!service.isConnected()) {
                            ServiceLogger logger = ((ServiceHost) (service.host)).logger;
                            ServiceHost.initLogger(logger);
                            logger.verbose.log("Connected to service");
                            RemoteService connection = this.connection;
                            service.checkThread();
                            // The remote is set before onConnected and flushQueue, so both run
                            // with the new connection already in place.
                            service.remote = connection;
                            service.onConnected();
                            service.flushQueue();
                        }
                    }
                    return;
                }
            default:
                {
                    Owner owner = this.owner;
                    synchronized (owner) {
                        owner.connecting = false;
                        ServiceClient service = owner.client;
                        if (!service.isConnected()) {
                            ServiceLogger logger = ((ServiceHost) (service.host)).logger;
                            ServiceHost.initLogger(logger);
                            logger.debug.log("Connected to remote service");
                            RemoteService connection = this.connection;
                            service.checkThread();
                            Checks.checkNotNull(connection);
                            service.remote = connection;
                            service.onConnected();
                            service.flushQueue();
                        }
                    }
                    // The executor shutdown runs after the lock is released, and it also runs when
                    // the client was already connected. shutdownNow interrupts running tasks, and
                    // nulling the field makes a repeated run skip this step.
                    ServiceClient service = this.owner.client;
                    ExecutorService executor_service = service.executor;
                    if (executor_service != null) {
                        executor_service.shutdownNow();
                        service.executor = null;
                    }
                    break;
                }
        }
        return;
    }
}
