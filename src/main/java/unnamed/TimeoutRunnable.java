/*
 * Marks a pending request as timed out if it has not finished when this runs. Under the shared
 * lock it checks the promise's future. Only while that future is still undone does it record the
 * elapsed time and a "timeout" status with the client. It then sends a ping built from the request
 * with the identifier "Timeout" and completes the promise with false. startTime must come from
 * SystemClock.elapsedRealtime, since the elapsed time is measured against that clock.
 */
package unnamed;

import android.os.SystemClock;

public final class TimeoutRunnable implements Runnable {
    public final Client client;
    public final Object lock;
    public final ResultPromise promise;
    public final String label;
    public final long startTime;
    public final ProtoBuilder3 request;

    public TimeoutRunnable(final long startTime, final Object lock, final String label, final ResultPromise promise, final Client client, final ProtoBuilder3 request) {
        this.client = client;
        this.lock = lock;
        this.promise = promise;
        this.label = label;
        this.startTime = startTime;
        this.request = request;
    }

    @Override
    public final void run() {
        Client client = this.client;
        Object lock = this.lock;
        ResultPromise promise = this.promise;
        String label = this.label;
        long startTime = this.startTime;
        ProtoBuilder3 request = this.request;
        // Everything happens under the lock, so a promise that is already done makes this run do
        // nothing. The elapsed milliseconds are cast to int; for example, a start at 10000 and now
        // 15000 give 5000.
        synchronized (lock) {
            if (!promise.future.isDone()) {
                InternalLogger.INSTANCE.getClass();
                client.recordResult(label, (int)(SystemClock.elapsedRealtime() - startTime), "Timeout.", false);
                client.statusTracker.markStatus(label, "timeout");
                client.statusRecorder.recordStatus(label, "timeout");
                CuiPingSender cuiPingSender = client.p;
                request.setIdentifier("Timeout");
                request.setFlagA(false);
                cuiPingSender.submitPing(request.getResult());
                promise.set(Boolean.FALSE);
            }
        }
    }
}
