/*
 * Holds connection settings and state with defaults of 15000 in timeoutMillis, a new RetryPolicy
 * and SchedulingPolicy.DEFAULT. Only the application context is kept, so an Activity passed in is
 * not retained. Both flags start false and connection starts null.
 */
package unnamed;

import android.content.Context;

public final class TimedConnectionHolder {
    public boolean isPending;
    public boolean isConnected;
    public ConnectionHandle connection;

    public long timeoutMillis;
    public final RetryPolicy retryPolicy;
    public final Context context;
    public final ConnectionConfig config;

    public SchedulingPolicy policy;

    public TimedConnectionHolder(final Context context, final ConnectionConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.timeoutMillis = 15000L;
        this.retryPolicy = new RetryPolicy();
        this.policy = SchedulingPolicy.DEFAULT;
    }
}
